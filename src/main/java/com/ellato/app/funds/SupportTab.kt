/*
 * The support tab: a heading, a line of text, Call and Chat buttons, and a Play button. Call and
 * Chat pass the local Context and a newly built FundsUiState with default values to
 * openSupportPhone and openSupportChat. So those functions see the defaults, not any state a
 * screen has loaded. Play only calls onPlay.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The support tab: call or chat with the support number, or go and play. */
@Composable
fun SupportTab(onPlay: ComposeAction) {
    // The Context is read during composition and captured by the button lambdas below.
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Support", color = TextDark, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text("Call or chat with us about deposits, withdrawals and bids.", color = DepositColors.textSecondary, textAlign = TextAlign.Center)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each tap builds a new FundsUiState() with default values, rather than using any
            // loaded state.
            Button(onClick = { openSupportPhone(context, FundsUiState()) }, colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)) { Text("Call") }
            // Chat uses its own fixed colour, unlike the primary colour of Call.
            Button(onClick = { openSupportChat(context, FundsUiState()) }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF14532D))) { Text("Chat") }
        }
        OutlinedButton(onClick = onPlay) { Text("Play", color = PrimaryColor) }
    }
}
