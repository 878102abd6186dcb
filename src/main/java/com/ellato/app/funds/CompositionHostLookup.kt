package com.ellato.app.funds

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/**
 * Finds the nearest [ActivityResultRegistryOwner]: the explicitly provided one, else the one attached
 * to the view tree, else the first one in the Context wrapper chain.
 */
object CompositionHostLookup {

    // Explicitly provided host, if any.
    val LocalHost: ProvidableCompositionLocal<ActivityResultRegistryOwner?> = compositionLocalOf { null }

    @Composable
    fun findHost(): ActivityResultRegistryOwner? {
        // An explicitly provided host takes precedence over both the view tree and the Context
        // chain.
        LocalHost.current?.let { return it }

        // 1) Look up the view tree.
        val view = LocalView.current
        // The activity puts itself on its decor view as the view tree's lifecycle owner.
        generateSequence(view) { it.parent as? View }
            .mapNotNull { it.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as? ActivityResultRegistryOwner }
            .firstOrNull()?.let { return it }

        // 2) Walk the Context wrapper chain.
        var c: Context? = LocalContext.current
        // The loop stops at the first Context that is not a ContextWrapper. The innermost base
        // context is never checked.
        while (c is ContextWrapper) {
            if (c is ActivityResultRegistryOwner) return c
            c = c.baseContext
        }
        // The result is null when no ActivityResultRegistryOwner is provided, attached or wrapped.
        return null
    }
}
