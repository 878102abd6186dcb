/*
 * Draws a market's result chart from a ChartViewModel's state flow. The screen shows a top bar
 * with a refresh button, a line with the refresh countdown and a link to the full chart page, a
 * status message, then a header and one row per day. Refresh calls loadChart on the ViewModel. The
 * countdown and rows come from the collected state, so the screen redraws as they change. The
 * full-chart address is built here and opened through the caller's openUrl.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.chart.ChartViewModel

object MarketChartScreen {
    /** The full chart pages' address; a market's page is "chart/{marketId}" under it. */
    const val CHART_PAGES = "https://games-portal.example/"

    /**
     * A market's chart: a row a day (open panna, jodi, close panna), the countdown to the next
     * refresh, a refresh now, and the market's full chart page through [openUrl].
     */
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, openUrl: UiInputAction<String>, model: ChartViewModel?) {
        // A non-null model is used as given; only a null one falls back to hiltViewModel().
        val vm = model ?: hiltViewModel()
        val state by vm.stateFlow.collectAsState()
        // The refresh button calls loadChart right away.
        Scaffold(topBar = {
            BetTopBar(state.marketName, onBack) { IconButton(onClick = { vm.loadChart() }) { Icon(Icons.Default.Refresh, "Refresh") } }
        }) { padding ->
            LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
                item {
                    Row(Modifier.fillMaxWidth()) {
                        Text(
                            if (state.isRefreshing) "Refreshing..." else "Refreshing in ${state.secondsToRefresh}s",
                            Modifier.weight(1f).padding(vertical = 12.dp), color = DepositColors.textSecondary
                        )
                        // The market id is appended to the base page, so market 12 opens
                        // CHART_PAGES followed by "chart/12".
                        TextButton(onClick = { openUrl("${CHART_PAGES}chart/${state.marketId}") }) { Text("Full chart") }
                    }
                }
                when {
                    // Only the first true case shows, so loading hides any error or empty message.
                    // The rows below are drawn whatever message is shown.
                    state.isLoading -> item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                    state.hasError -> item { Text(state.errorMessage ?: "Unable to load chart", color = bannerColor) }
                    state.isEmpty -> item { Text("No results yet", color = TextDark) }
                }
                // The header row appears only when there are rows, so an empty chart shows just
                // its message.
                if (state.rows.isNotEmpty()) item { ChartRow(listOf("Date", "Open", "Jodi", "Close"), header = true) }
                items(state.rows) { ChartRow(listOf(it.date, it.open, it.jodi, it.close), header = false) }
            }
        }
    }

    @Composable
    private fun ChartRow(cells: List<String>, header: Boolean) {
        // Header and body rows share this layout: the header is dark with bold white text, and the
        // body is white with dark text.
        Row(Modifier.fillMaxWidth().background(if (header) TextDark else Color.White).padding(vertical = 8.dp)) {
            // Every cell gets weight 1f, so the four columns have equal widths.
            cells.forEach {
                Text(
                    it, Modifier.weight(1f), textAlign = TextAlign.Center, color = if (header) Color.White else TextDark,
                    fontWeight = if (header) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}
