package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Odd even bets on a market. */
@Composable
fun OddEvenBet(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "ODD_EVEN", onBack, model ?: hiltViewModel())
