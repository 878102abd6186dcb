/*
 * An object implementing ComposableBlock whose invocation draws a black back arrow that mirrors in
 * right-to-left layouts.
 */
package com.ellato.app.funds

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackIconContent : ComposableBlock {
    @Composable
    override fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.Black)
    }
}
