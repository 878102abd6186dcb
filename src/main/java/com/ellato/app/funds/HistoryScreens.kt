/*
 * Holds two history screens. Each takes an injected ViewModel or fetches one, collects its UI
 * state as Compose state, and redraws when that state changes. The fund history hands the state's
 * fund requests to a shared sheet. The bid history keeps its selected filter in the ViewModel, so
 * both the starting tab and later tab taps write vm.filter, and the list is drawn from the grouped
 * bids that state carries. Paging is driven from the list itself: a trailing item asks the
 * ViewModel's pager for the next page once it is composed.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.bids.BidHistoryViewModel
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel

object HistoryScreens {
    /** The fund_history route: the user's deposits and withdrawals with their statuses. */
    @JvmStatic
    @Composable
    fun fundHistory(onBack: ComposeAction, model: FundsViewModel?) {
        // A non-null model is used as given; only a null one falls back to hiltViewModel().
        val viewModel = model ?: hiltViewModel()
        val state by viewModel.uiState.collectAsState()
        Column(Modifier.fillMaxSize().background(Color.White).statusBarsPadding().verticalScroll(rememberScrollState())) {
            // A fresh ArrayList copy of fundRequests is handed over on each recomposition, so the
            // sheet gets its own list rather than the state's.
            FundHistorySheetContent("Fund History", ArrayList(state.fundRequests), onBack)
        }
    }

    /**
     * Bid history: the filter tabs, starting at tab [startTab]; the bids by date; the next page is
     * asked for when the list's end shows.
     */
    @JvmStatic
    @Composable
    fun bidHistory(onBack: ComposeAction, startTab: Int, model: BidHistoryViewModel?) {
        val vm = model ?: hiltViewModel()
        // Keyed on Unit, this runs once when the screen enters composition, not on recomposition,
        // so later tab taps are not overwritten. A startTab outside 0 until BidFilter.entries.size
        // throws IndexOutOfBoundsException.
        LaunchedEffect(Unit) { vm.filter.value = BidFilter.entries[startTab] }
        val ui by vm.uiState.collectAsState()
        Scaffold(topBar = { BetTopBar("Bid History", onBack) }) { padding ->
            Column(Modifier.padding(padding)) {
                // The highlighted tab follows the filter in the UI state, so it moves only after
                // the ViewModel's state carries the new filter.
                TabRow(selectedTabIndex = ui.filter.ordinal) {
                    // Each label is the enum name lowercased with its first letter raised, so an
                    // entry named ABC_DEF shows as "Abc_def".
                    BidFilter.entries.forEach { f ->
                        Tab(ui.filter == f, { vm.filter.value = f }, text = { Text(f.name.lowercase().replaceFirstChar { it.uppercase() }) })
                    }
                }
                LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                    ui.groups.forEach { (date, bids) ->
                        item { Text(date, Modifier.padding(top = 12.dp, bottom = 4.dp), fontWeight = FontWeight.Bold, color = TextDark) }
                        // Keys are the bid ids, and LazyColumn requires keys to be unique across
                        // the whole list, so one bid id must not appear under two dates.
                        items(bids, key = { it.id }) { bid ->
                            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                                Column(Modifier.weight(1f)) {
                                    Text("${bid.marketName} · ${gameTypeDisplayName(bid.gameType, bid.gameType)} · ${bid.session}", color = TextDark)
                                    Text("${bid.number}   ₹${bid.amount}", fontWeight = FontWeight.Bold, color = TextDark)
                                }
                                // WON shows in green and LOST in bannerColor; every other status
                                // shows in WarningColor.
                                Text(bid.status, color = when (bid.status) { "WON" -> Color(0xFF16A34A); "LOST" -> bannerColor; else -> WarningColor })
                            }
                        }
                    }
                    val s = ui.state
                    // A spinner takes the place of the empty message while either the first page
                    // or a further page loads. When nothing is loading and there are no items, the
                    // state's error is shown if there is one, else "No bids found".
                    if (s.isLoading || s.isLoadingMore) item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                    else if (ui.items.isEmpty()) item { Text(s.error ?: "No bids found", Modifier.padding(16.dp), color = TextDark) }
                    // The effect restarts whenever the bid count or hasMore changes. So if the end
                    // is still on screen after a page arrives, the next page is requested at once,
                    // and the loading checks stop a second request while one is in flight.
                    item {
                        // Composed only when the list's end shows.
                        LaunchedEffect(s.bids.size, s.hasMore) { if (s.hasMore && !s.isLoading && !s.isLoadingMore) vm.pager.loadNext() }
                    }
                }
            }
        }
    }
}
