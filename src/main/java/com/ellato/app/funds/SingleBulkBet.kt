package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Single digit bulk bets on a market. */
@Composable
fun SingleBulkBet(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "SINGLE_BULK", onBack, model ?: hiltViewModel())
