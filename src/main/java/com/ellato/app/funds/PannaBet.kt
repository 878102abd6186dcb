package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Panna bets on a market; [pannaType] is SINGLE_PANNA or DOUBLE_PANNA. */
@Composable
fun PannaBet(marketId: Long, marketName: String, pannaType: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, pannaType, onBack, model ?: hiltViewModel())
