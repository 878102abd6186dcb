package com.ellato.app.funds

import android.view.View
import androidx.compose.runtime.MutableState

/** The one-argument callbacks of the deposit and chart pages, chosen by [kind]. */
class ClipboardAction(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // The chart's web view (AndroidView's update): hidden while its page loads, so no half-drawn page shows.
            17 -> (arg as View).visibility = if (state.value == true) View.INVISIBLE else View.VISIBLE
        }
    }
}
