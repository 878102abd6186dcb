/*
 * One callback object that does one of two things, picked by the kind given at construction. Kind
 * 4 stores its argument in a Compose MutableState. Kind 17 sets a View's visibility from that
 * state. Any other kind does nothing.
 */
package com.ellato.app.funds

import android.view.View
import androidx.compose.runtime.MutableState

/** The one-argument callbacks of the deposit and chart pages that write or read [state], chosen by [kind]. */
class StateBoundAction(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // The deposit page's UPI pick: the chosen UPI id is written into the state.
            4 -> (state as MutableState<Any?>).value = arg
            // The chart's web view (AndroidView's update): hidden while its page loads, so no half-drawn page shows.
            17 -> (arg as View).visibility = if (state.value == true) View.INVISIBLE else View.VISIBLE
        }
    }
}
