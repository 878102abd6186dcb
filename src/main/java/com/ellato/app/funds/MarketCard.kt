/*
 * Draws one market as a card row: a left column with the title, result, subtitle and open and
 * close times, and a right column with a chart button and a play control. The card is drawn from
 * ColumnScope.invoke, so it is emitted as one child of whatever Column the caller sets up. The
 * constructor values are only read here. openTime and closeTime go through
 * DateFormatter.formatTime before display. isOpen sets the colours and icon of the play control
 * and decides whether taps reach onPlayClick, while the chart button ignores it.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every display value and both callbacks are private vals fixed at construction, and nothing here
 * is remembered Compose state, so new data shows only through a new MarketCard instance.
 */
class MarketCard(
    private val title: String,
    private val result: String,
    private val subtitleColor: Color,
    private val subtitle: String,
    private val openTime: String,
    private val closeTime: String,
    private val onChartClick: () -> Unit,
    private val isOpen: Boolean,
    private val onPlayClick: () -> Unit
) : ColumnContent {

    /**
     * As an extension on ColumnScope, the outer Row lands inside the caller's Column and can use
     * that Column's scope if needed.
     */
    @Composable
    override fun ColumnScope.invoke() {
        // SpaceBetween pushes the text column to the start and the control column to the end. The
        // weighted text column then takes whatever width is left after the 12dp spacer and the
        // right column are measured.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) bounds this column's width, so the single-line texts below ellipsize
            // instead of pushing the controls off the card.
            Column(
                modifier = androidx.compose.ui.Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Kotlin's uppercase() uses the invariant locale, so a title of "gold" always
                // shows as "GOLD" whatever the device language.
                Text(
                    text = title.uppercase(),
                    style = TextStyle(
                        color = Color(0xFF1F2937),
                        fontSize = 17.5.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.5.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The result is shown exactly as passed in, with no formatting applied
                // here.
                Text(
                    text = result,
                    style = TextStyle(
                        color = Color(0xFFEF4444),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Only the subtitle colour comes from the caller; every other text colour in the
                // card is fixed.
                Text(
                    text = subtitle,
                    style = TextStyle(
                        color = subtitleColor,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // spacedBy(3.dp) also applies around this spacer, so the gap between the subtitle
                // and the time row is 3 + 2 + 3 = 8dp.
                Spacer(Modifier.height(2.dp))

                // ALL-IN-ONE-ROW Last Bids & Open/Close
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 1. Last Bids & Open
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Stacks the two small labels so that the time value beside them is
                        // centred against both lines.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                "Last Bids",
                                style = TextStyle(
                                    color = Color(0xFF374151),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                            Text(
                                "Time Open:",
                                style = TextStyle(
                                    color = Color(0xFF374151),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                        // Keeps 4dp between the label pair and the formatted open time.
                        Spacer(Modifier.width(4.dp))
                        // The shown value is whatever DateFormatter.formatTime returns for the raw
                        // openTime string; no formatting is done in this file.
                        Text(
                            DateFormatter.formatTime(openTime),
                            style = TextStyle(
                                color = Color(0xFFEF4444),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                    // Separator
                    Box(
                        modifier = Modifier
                            .height(26.dp)
                            .width(1.dp)
                            .background(Color(0xFFE5E7EB))
                    )
                    // 2. Last Bids & Close
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Mirrors the open-time cell, so both halves of the row share the same
                        // layout and label sizes.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                "Last Bids",
                                style = TextStyle(
                                    color = Color(0xFF374151),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                            Text(
                                "Time Close:",
                                style = TextStyle(
                                    color = Color(0xFF374151),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            )
                        }
                        // Same 4dp gap as the open side, keeping both cells aligned in width
                        // behaviour.
                        Spacer(Modifier.width(4.dp))
                        // closeTime goes through the same formatter as openTime, so both times
                        // show in one format.
                        Text(
                            DateFormatter.formatTime(closeTime),
                            style = TextStyle(
                                color = Color(0xFFEF4444),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }
                }
            }

            // Right: icon and play/lock vertically
            Spacer(Modifier.width(12.dp))
            // With a fixed 90dp height and SpaceBetween, the 32dp chart button sits at the top and
            // the 46dp play control at the bottom, leaving 90 - 32 - 46 = 12dp between them. This
            // column also sets the card's minimum content height, 90dp plus 24dp of vertical
            // padding.
            Column(
                modifier = Modifier.height(90.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This button is not gated by isOpen, so onChartClick fires whether the market is
                // open or closed.
                IconButton(
                    onClick = onChartClick,
                    modifier = Modifier.size(32.dp),
                    content = ClickIconContent.iconButtonContent
                )
                // Taps only reach onPlayClick while isOpen is true; a closed market ignores them.
                // Clipping before clickable keeps the ripple inside the circle.
                Box(
                    modifier = Modifier
                        .size(46.dp)
                        .clip(CircleShape)
                        .clickable(enabled = isOpen) { onPlayClick() },
                    contentAlignment = Alignment.Center
                ) {
                    // Box children are drawn in order, so this 46dp ring lies under the inner
                    // disc. Its 2.5dp border is red when open and grey when closed, matching the
                    // disc colour.
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .border(
                                width = 2.5.dp,
                                color = if (isOpen) Color(0xFFEF4444) else Color(0xFF9CA3AF),
                                shape = CircleShape
                            )
                    )
                    // The 32dp disc is centred in the 46dp box, leaving (46 - 32) / 2 = 7dp on
                    // each side. After the 2.5dp border that leaves a 4.5dp visible gap between
                    // ring and disc.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(32.dp)
                            .background(if (isOpen) Color(0xFFEF4444) else Color(0xFF9CA3AF)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Both the icon and its contentDescription follow isOpen, so accessibility
                        // services announce "Play" or "Locked" to match whether the control
                        // responds to taps.
                        Icon(
                            imageVector = if (isOpen) Icons.Default.PlayArrow else Icons.Default.Lock,
                            contentDescription = if (isOpen) "Play" else "Locked",
                            modifier = Modifier.size(19.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
