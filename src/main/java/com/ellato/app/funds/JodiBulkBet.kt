package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Jodi bulk bets on a market. */
@Composable
fun JodiBulkBet(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "JODI_BULK", onBack, model ?: hiltViewModel())
