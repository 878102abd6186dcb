/*
 * Drives a seekable transition from a progress value. Any positive value seeks to that fraction,
 * exactly zero snaps to the target, and a negative or NaN value changes nothing.
 */
package com.ellato.app.funds

import androidx.compose.animation.core.SeekableTransitionState

class TransitionSeekEffect(
    private val progress: Float,
    private val transitionState: SeekableTransitionState<TransitionTarget>,
    private val target: TransitionTarget
) {
    suspend fun run() {
        if (progress > 0.0f) {
            transitionState.seekTo(progress)
        }
        if (progress == 0.0f) {
            transitionState.snapTo(target)
        }
    }
}
