package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.bid.DpMotorViewModel

/** Fetches the market state and selects the open or close session from it. */
class MarketStateFetcher(private val model: DpMotorViewModel, private val marketId: Long) {
    suspend operator fun invoke() {
        // An error leaves the state unchanged.
        when (val result = model.repository.fetchMarketState(marketId)) {
            is Result.Success -> {
                val s = result.data
                // OPEN wins when both sessions accept bids. When neither does, the current session is
                // kept.
                val session = if (s.canBetOpen) "OPEN" else if (s.canBetClose) "CLOSE" else model.currentState().sessionType
                model.updateState(model.currentState().copy(
                    sessionType = session, canBetOpen = s.canBetOpen, canBetClose = s.canBetClose
                ))
            }
            is Result.Error -> {}
        }
    }
}
