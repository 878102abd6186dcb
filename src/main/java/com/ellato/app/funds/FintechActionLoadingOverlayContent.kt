/*
 * Draws a centered loading panel: a stacked loader made of two translucent circles and a spinner,
 * then a bold title, a secondary subtitle and a note inside a bordered rounded surface. The outer
 * circle's diameter follows an infinite transition, so it pulses while everything else keeps a
 * fixed size. Children of the loader Box are drawn in declaration order, so the spinner sits on
 * top of both circles. All colours come from DepositColors, lightened with alpha values.
 */
package com.ellato.app.funds

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Apart from the animation this holds no state; title and subtitle are shown as given, with no
 * checks for empty text.
 */
@Composable
fun FintechActionLoadingOverlayContent(
    title: String,
    subtitle: String,
    note: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The transition is remembered across recompositions, so a new title or note does not
        // restart the pulse.
        val infiniteTransition = rememberInfiniteTransition(label = "pulse_ring")
        // The value goes from 1 to 1.14 over 900 ms and back, so one full pulse takes 1800 ms; at
        // the peak the ring is 64 × 1.14 ≈ 73 dp, still under the 76 dp loader box.
        val scaleAnim by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.14f,
            animationSpec = infiniteRepeatable(
                animation = tween(900, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "pulse_scale"
        )

        // ================= LOADER =================
        Box(
            modifier = Modifier.size(76.dp),
            contentAlignment = Alignment.Center
        ) {

            // Outer pulsing ring
            Box(
                modifier = Modifier
                    .size(64.dp * scaleAnim)   // <-- animated scale
                    .clip(CircleShape)
                    .background(DepositColors.primary.copy(alpha = 0.12f))
            )

            // Middle ring
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(DepositColors.primary.copy(alpha = 0.2f))
            )

            // No progress value is passed, so it spins indeterminately; at 46 dp it leaves a (56 −
            // 46) / 2 = 5 dp band of the middle circle visible around it.
            CircularProgressIndicator(
                modifier = Modifier.size(46.dp),
                color = DepositColors.primary,
                strokeWidth = 3.5.dp,
                trackColor = DepositColors.primary.copy(alpha = 0.15f)
            )
        }

        // ================= TITLE =================
        Text(
            text = title,
            color = DepositColors.textPrimary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // The fixed 18 sp line height replaces the one from bodySmall when the subtitle wraps.
        Text(
            text = subtitle,
            color = DepositColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )

        // ================= NOTE =================
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = DepositColors.border.copy(alpha = 0.08f),
            border = BorderStroke(1.dp, DepositColors.border.copy(alpha = 0.25f))
        ) {
            // The Surface supplies only the shape, faint fill and border; the spacing and styling
            // of the note text come from LoadingOverlayNote.
            LoadingOverlayNote(note)

        }
    }
}
