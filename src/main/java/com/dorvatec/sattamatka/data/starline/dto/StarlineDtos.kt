package com.dorvatec.sattamatka.data.starline.dto

import com.ellato.app.funds.FlattenedDashboard
import kotlinx.serialization.Serializable

/**
 * The starline dashboard as the server sends it: the market part in [dashboard], the user's
 * stats, the IST time and the payout rates beside it.
 */
@Serializable
data class StarlineDashboardResponse(
    val dashboard: StarlineDashboardBody? = null,
    val userStats: StarlineUserStats? = null,
    val serverTimeIST: String? = null,
    val payouts: List<StarlinePayout> = emptyList(),
) {
    /** The markets split into active and closed, with the slots, stats, time and payouts the body carries. */
    fun flatten(): FlattenedDashboard {
        val markets = dashboard?.markets.orEmpty()
        return FlattenedDashboard(
            activeMarkets = markets.filter { it.isActive },
            closedMarkets = markets.filterNot { it.isActive },
            slotInfo = dashboard?.slots.orEmpty(),
            userStats = dashboard?.userStats,
            serverTime = dashboard?.serverTime,
            payouts = dashboard?.payouts.orEmpty(),
        )
    }
}

@Serializable
data class StarlineDashboardBody(
    val markets: List<StarlineMarket> = emptyList(),
    val slots: List<StarlineTimeSlotResponse> = emptyList(),
    val userStats: StarlineUserStats? = null,
    val serverTime: String? = null,
    val payouts: List<StarlinePayout> = emptyList(),
)

/** A starline or jackpot market; bets go only while it is active. */
@Serializable
data class StarlineMarket(val id: Long, val name: String, val isActive: Boolean)

/** A slot of the day (its time, "HH:mm"), open for bets until then. */
@Serializable
data class StarlineTimeSlotResponse(val actualId: Long, val time: String, val isOpen: Boolean)

@Serializable
data class StarlineUserStats(val totalBets: Int = 0, val totalAmount: Double = 0.0, val totalWon: Double = 0.0)

/** What a game pays for each unit staked. */
@Serializable
data class StarlinePayout(val gameType: String, val rate: Double)

/** A starline (with [slotId]) or jackpot bet. */
@Serializable
data class StarlineBetRequest(val marketId: Long, val slotId: Long?, val gameType: String, val number: String, val amount: Double)

@Serializable
data class StarlineBetResponse(val bet: StarlineBetHistoryItem, val walletBalance: Double)

@Serializable
data class StarlineBetHistoryItem(val id: Long, val market: String, val slot: String? = null, val gameType: String, val number: String, val amount: Double, val status: String = "PENDING")
