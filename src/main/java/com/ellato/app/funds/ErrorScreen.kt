/*
 * Draws a full-screen, centred error view: an icon, a heading, an explanatory line and a button
 * that calls onBack. The heading always says the page was not found, and only the line under it
 * changes with message.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shown for a route the app doesn't know: [message] (a plain "not found" without one) and the way back. */
@Composable
fun ErrorScreen(onBack: ComposeAction, message: String?) {
    // spacedBy with CenterVertically does two things: it puts 12dp between the items and centres
    // the whole group vertically.
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)) {
        // The null content description means screen readers skip the icon and read only the texts.
        Icon(Icons.Default.ErrorOutline, null, Modifier.size(56.dp), tint = bannerColor)
        Text("Page not found", color = TextDark, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(message ?: "This page isn't available.", color = DepositColors.textSecondary, textAlign = TextAlign.Center)
        // onBack is passed straight through, so the screen does no navigation of its own.
        Button(onClick = onBack, colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)) { Text("Go Back") }
    }
}
