package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Half sangam bets on a market ([sangamType]): open panna and close digit. */
@Composable
fun HalfSangam(marketId: Long, marketName: String, sangamType: String, onBack: ComposeAction, model: SpDpTpViewModel?) =
    BidEntryScreen(marketId, marketName, sangamType, onBack, model ?: hiltViewModel())
