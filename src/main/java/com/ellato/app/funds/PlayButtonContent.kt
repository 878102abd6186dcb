/*
 * Supplies button content as a composable lambda on RowScope, so it can be passed where a button
 * takes its row content. An inner full-width row spreads its two children with SpaceBetween,
 * putting the label at the start and the icon badge at the end, both centred vertically.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Button content: the "FUN JODI" label with a round play icon on the right. */
val PlayButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement    = Arrangement.SpaceBetween,
        verticalAlignment        = Alignment.CenterVertically,
        modifier                 = Modifier.fillMaxWidth(),
    ) {
        // As the first child under SpaceBetween, this label sits against the start edge.
        Text(
            "FUN JODI",
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 0.5.sp,
            ),
        )
        // Clipping before the background makes the white fill a 26 dp circle rather than a square;
        // as the last child, it is pushed to the end edge.
        Box(
            modifier = Modifier.size(26.dp).clip(CircleShape)
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // The null content description gives the icon no spoken label; at 17 dp, centred in
            // the 26 dp circle, it leaves 4.5 dp of white on each side.
            Icon(Icons.Default.PlayArrow, null,
                tint = Color(0xFF5B21B6),
                modifier = Modifier.size(17.dp))
        }
    }
}
