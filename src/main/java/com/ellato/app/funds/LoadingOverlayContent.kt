package com.ellato.app.funds

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Body of [fintechActionLoadingOverlay]'s AnimatedVisibility: a dimmed full-screen
 * scrim with the overlay card centred on it.
 */
@Composable
fun AnimatedVisibilityScope.LoadingOverlayContent(
    title: String,
    subtitle: String,
    message: String,
) {
    // Full-screen 62% black scrim keeps the screen behind faintly visible while the card sits
    // centred on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.62f))
            // Consumes taps so nothing behind the scrim can be used
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // One shape serves both shadow and Surface, so the shadow follows the rounded corners
        // rather than a rectangle.
        val shape = RoundedCornerShape(24.dp)
        // Width is 85% of the screen, capped at 380dp: a 360dp screen gives 306dp, a 600dp screen
        // 380dp. wrapContentWidth frees the fixed 85% so the cap can narrow it.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .wrapContentWidth()
                .widthIn(max = 380.dp)
                .shadow(20.dp, shape),
            shape = shape,
            color = DepositColors.surface,
            border = BorderStroke(1.dp, DepositColors.accent.copy(alpha = 0.25f)),
        ) {
            FintechActionLoadingOverlayContent(title = title, subtitle = subtitle, note = message)
        }
    }
}
