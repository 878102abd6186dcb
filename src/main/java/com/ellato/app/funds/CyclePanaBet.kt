package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Cycle pana bets on a market. */
@Composable
fun CyclePanaBet(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "CYCLE_PANA", onBack, model ?: hiltViewModel())
