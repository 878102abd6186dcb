/*
 * Builds the dashboard's bids tab as one lazy list. It reads the DashboardViewModel's state flow,
 * and navigates through the AppViewModel by building route strings that contain each market's id
 * and name. The fixed Starline card comes first, then a loading spinner and an error line when the
 * state has them, then one MarketCard per market. A market counts as open when either its open or
 * close betting is allowed; that choice sets the card's colour, its status text and the flag
 * passed with the game-types action. The shared chart icon content is kept in a separate object.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel

/**
 * "All Bids": the Starline entry and every market as a card with its times; an open market's card
 * opens its game types, every card's icon its chart.
 */
@Composable
fun AllBidsTab(nav: AppViewModel, model: DashboardViewModel?) {
    val vm = model ?: hiltViewModel()
    val state by vm.stateFlow.collectAsState()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The Starline card is always the first item, whatever the loading or error state.
        item {
            Card(
                onClick = { nav.navigate("starline") },
                colors = CardDefaults.cardColors(containerColor = Color(0xFF5B21B6))
            ) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("STARLINE", Modifier.weight(1f), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    Icon(Icons.Default.PlayArrow, "Starline", tint = Color.White)
                }
            }
        }
        // The spinner and the error item sit above any markets already in the state; they do not
        // replace them.
        if (state.isLoading) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
        state.error?.let { item { Text(it, color = bannerColor) } }
        // Markets are keyed by id, so cards keep their identity when the list updates.
        items(state.markets, key = { it.id }) { m ->
            val open = m.canBetOpen || m.canBetClose
            val card = MarketCard(
                m.name, m.result, if (open) Color(0xFF16A34A) else bannerColor,
                if (open) "Betting is Running Now" else "Betting is Closed for Today", m.openTime, m.closeTime,
                { nav.navigate("chart/${m.id}/${m.name}") }, open, { nav.navigate("game_types/${m.id}/${m.name}") }
            )
            // with(card) makes the card a receiver next to the Card's ColumnScope, so its invoke
            // draws inside the Card.
            Card(colors = CardDefaults.cardColors(containerColor = Color.White)) { with(card) { invoke() } }
        }
    }
}

/** The market card's icon: its chart. */
object ClickIconContent {
    /**
     * A single lambda held by the object, so every card shares the same icon content.
     */
    val iconButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ShowChart, "Chart", tint = Color(0xFF374151))
    }
}
