package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Full sangam bets on a market: open panna and close panna. */
@Composable
fun FullSangam(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "FULL_SANGAM", onBack, model ?: hiltViewModel())
