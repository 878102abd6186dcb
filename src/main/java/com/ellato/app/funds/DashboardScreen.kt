package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel

/**
 * The home tab: the wallet balance with Add Money and Withdraw, the account statement, the three
 * jodi games and the notices. In review mode FUN JODI takes the games' place (through the first
 * game's callback).
 */
@Composable
fun DashboardScreen(
    onBalanceClick: ComposeAction, onAccountStatement: ComposeAction, onDepositClick: ComposeAction, onWithdrawClick: ComposeAction,
    onGalidisawarSelected: ComposeAction, onFaridabadSelected: ComposeAction, onGaziyabadSelected: ComposeAction,
    onNoticeClick: ComposeAction, model: DashboardViewModel?
) {
    val vm = model ?: hiltViewModel()
    val state by vm.stateFlow.collectAsState()
    val wallet by vm.walletManager.walletState.collectAsState()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Card(onClick = onBalanceClick, colors = CardDefaults.cardColors(containerColor = PrimaryColor)) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("Wallet Balance", color = Color.White)
                Text("₹%.2f".format(wallet.balance), color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Row {
                    val white = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = PrimaryColor)
                    Button(onClick = onDepositClick, colors = white) { Text("Add Money") }
                    Spacer(Modifier.width(12.dp))
                    Button(onClick = onWithdrawClick, colors = white) { Text("Withdraw") }
                }
            }
        }
        TextButton(onClick = onAccountStatement) { Text("Account Statement") }
        if (state.qzModeValue == "yes") {
            Button(
                onClick = onGalidisawarSelected, modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5B21B6)), content = PlayButtonContent
            )
        } else {
            listOf("Gali Disawar" to onGalidisawarSelected, "Faridabad" to onFaridabadSelected, "Gaziyabad" to onGaziyabadSelected).forEach { (game, onClick) ->
                Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = TextDark)) {
                    Text(game.uppercase(), fontWeight = FontWeight.Bold)
                }
            }
        }
        OutlinedButton(onClick = onNoticeClick, modifier = Modifier.fillMaxWidth()) {
            Icon(Icons.Default.Notifications, null)
            Spacer(Modifier.width(8.dp))
            Text("Notices")
        }
    }
}
