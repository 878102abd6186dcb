package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** One bet on the SP/DP/TP screen: a panna of a game type and its amount. */
data class BidItem(val gameType: String, val number: String, val amount: Int)

/** Where a bet submission stands; none while nothing is being submitted. */
sealed class SubmitStatus {
    object LOADING : SubmitStatus()
}

data class SubmitSuccess(val newBalance: Double) : SubmitStatus()

data class SubmitFailure(val message: String) : SubmitStatus()

/** The SP/DP/TP bet screen: its market and sessions, the SP/DP/TP choice, the bets and their submission. */
data class BetUiState(
    val marketName: String? = null,
    val isOpenActive: Boolean = false,
    val isCloseActive: Boolean = false,
    val marketId: Long? = null,
    val sessionType: String = "OPEN",
    val sp: Boolean = true,
    val dp: Boolean = true,
    val tp: Boolean = true,
    val bids: List<BidItem> = emptyList(),
    val totalAmount: Double = 0.0,
    val error: String? = null,
    val submitStatus: SubmitStatus? = null,
    val batchId: String? = null
)

/** Sets the screen's market and picks the session that takes bets (OPEN first). */
suspend fun initBetScreen(model: SpDpTpViewModel, marketId: Long, title: String) {
    model.setState(model.currentState().copy(marketId = marketId, marketName = title))
    when (val r = model.marketRepository.fetchMarketState(marketId)) {
        is Result.Success -> model.setState(
            model.currentState().copy(
                isOpenActive = r.data.canBetOpen, isCloseActive = r.data.canBetClose,
                sessionType = if (r.data.canBetOpen) "OPEN" else "CLOSE"
            )
        )
        is Result.Error -> model.setState(model.currentState().copy(error = r.message))
    }
}

/** The DP motor screen's session ([sessionType]: "OPEN" or "CLOSE") and which sessions take bets. */
data class DpMotorState(val sessionType: String = "OPEN", val canBetOpen: Boolean = false, val canBetClose: Boolean = false)
