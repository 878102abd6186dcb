package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.DpMotorViewModel

/** DP motor bets on a market, in the session that [model] picks from the market's state. */
@Composable
fun DpMotorBet(marketId: Long, marketName: String, onBack: ComposeAction, model: DpMotorViewModel?) =
    BidEntryScreen(marketId, marketName, "DP_MOTOR", onBack, hiltViewModel(), model ?: hiltViewModel())
