package com.ellato.app.funds

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.ellato.app.funds.j1
import com.ellato.app.funds.pY
import com.ellato.app.funds.yP

/**
 * Finds the nearest [yP]: the explicitly provided one, else the one attached
 * to the view tree, else the first one in the Context wrapper chain.
 */
object CompositionHostLookup {

    // Explicitly provided host, if any.
    val LocalHost: ProvidableCompositionLocal<yP?> = compositionLocalOf { null }

    @Composable
    fun findHost(): yP? {
        // An explicitly provided host takes precedence over both the view tree and the Context
        // chain.
        LocalHost.current?.let { return it }

        // 1) Look up the view tree.
        val view = LocalView.current
        (pY.S(
            pY.W(
                pY.T(view, j1.u),
                j1.v
            )
        ) as yP?)?.let { return it }

        // 2) Walk the Context wrapper chain.
        var c: Context? = LocalContext.current
        // The loop stops at the first Context that is not a ContextWrapper. The innermost base
        // context is never checked.
        while (c is ContextWrapper) {
            if (c is yP) return c
            c = c.baseContext
        }
        // The result is null when no yP is provided, attached or wrapped.
        return null
    }
}
