package com.ellato.app.funds

/** A state that [TransitionSeekEffect] seeks a transition towards. */
data class TransitionTarget(val route: String)
