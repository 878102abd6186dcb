package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Red bracket bets on a market. */
@Composable
fun RedBracketBet(marketId: Long, marketName: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, "RED_BRACKET", onBack, model ?: hiltViewModel())
