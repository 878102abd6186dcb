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
) {
    companion object {
        /** [copy] with a mask: bit i set keeps field i of [prev], else it takes the value given. */
        fun copyWithDefaults(
            prev: BetUiState, marketName: String?, isOpenActive: Boolean, isCloseActive: Boolean, marketId: Long?,
            sessionType: String?, sp: Boolean, dp: Boolean, tp: Boolean, bids: List<BidItem>?, totalAmount: Double,
            error: String?, submitStatus: SubmitStatus?, batchId: String?, mask: Int
        ): BetUiState {
            fun keep(i: Int) = mask and (1 shl i) != 0
            return BetUiState(
                if (keep(0)) prev.marketName else marketName,
                if (keep(1)) prev.isOpenActive else isOpenActive,
                if (keep(2)) prev.isCloseActive else isCloseActive,
                if (keep(3)) prev.marketId else marketId,
                if (keep(4)) prev.sessionType else sessionType!!,
                if (keep(5)) prev.sp else sp,
                if (keep(6)) prev.dp else dp,
                if (keep(7)) prev.tp else tp,
                if (keep(8)) prev.bids else bids!!,
                if (keep(9)) prev.totalAmount else totalAmount,
                if (keep(10)) prev.error else error,
                if (keep(11)) prev.submitStatus else submitStatus,
                if (keep(12)) prev.batchId else batchId
            )
        }
    }
}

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

/** The DP motor screen's session ([name]: "OPEN" or "CLOSE") and which sessions take bets. */
data class DpMotorState(val name: String = "OPEN", val canBetOpen: Boolean = false, val canBetClose: Boolean = false)
