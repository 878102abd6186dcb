package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Bets of a game type the other routes don't name. */
@Composable
fun GameTypeBet(marketId: Long, marketName: String, gameType: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, gameType, onBack, model ?: hiltViewModel())
