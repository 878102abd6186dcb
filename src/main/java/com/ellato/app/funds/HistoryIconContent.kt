/*
 * Draws the history icon as a reusable composable block, labelled with a localized string and
 * tinted with the deposit icon color.
 */
package com.ellato.app.funds

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ellato.app.R

/**
 * Stateless singleton drawing the history icon tinted with DepositColors.iconColor.
 */
object HistoryIconContent : ComposableBlock {
    /**
     * It holds no state, so the one shared instance can be invoked from any screen.
     */
    @Composable
    override operator fun invoke() {
        // The content description comes from a string resource, so it follows the device
        // language.
        Icon(Icons.Default.History, stringResource(R.string.history), tint = DepositColors.iconColor)
    }
}
