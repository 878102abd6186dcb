package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlinePayout
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineUserStats

/** Bit [bit] of a `copyWithDefaults` mask set: keep [old], else take [new]. */
internal fun <T> Int.pick(bit: Int, old: T, new: T): T = if (this and (1 shl bit) != 0) old else new

/** The starline dashboard's parts, as [com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardResponse.flatten] gives them. */
data class FlattenedDashboard(
    val activeMarkets: List<StarlineMarket>,
    val closedMarkets: List<StarlineMarket>,
    val slotInfo: List<StarlineTimeSlotResponse>,
    val userStats: StarlineUserStats?,
    val serverTime: String?,
    val payouts: List<StarlinePayout>,
)

/** The starline dashboard screen's state. */
data class StarlineUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val activeMarkets: List<StarlineMarket> = emptyList(),
    val closedMarkets: List<StarlineMarket> = emptyList(),
    val slotInfo: List<StarlineTimeSlotResponse> = emptyList(),
    val userStats: StarlineUserStats? = null,
    val serverTime: String? = null,
    val allMarkets: List<StarlineMarket> = emptyList(),
    val payouts: List<StarlinePayout> = emptyList(),
    val walletBalance: Double = 0.0,
) {
    companion object {
        /** [copy] with a mask: bit i set keeps field i of [prev]. */
        fun copyWithDefaults(
            prev: StarlineUiState, isLoading: Boolean, isRefreshing: Boolean, error: String?,
            activeMarkets: List<StarlineMarket>?, closedMarkets: List<StarlineMarket>?, slotInfo: List<StarlineTimeSlotResponse>?,
            userStats: StarlineUserStats?, serverTime: String?, allMarkets: List<StarlineMarket>?, payouts: List<StarlinePayout>?,
            walletBalance: Double, mask: Int,
        ) = StarlineUiState(
            mask.pick(0, prev.isLoading, isLoading), mask.pick(1, prev.isRefreshing, isRefreshing), mask.pick(2, prev.error, error),
            mask.pick(3, prev.activeMarkets, activeMarkets.orEmpty()), mask.pick(4, prev.closedMarkets, closedMarkets.orEmpty()),
            mask.pick(5, prev.slotInfo, slotInfo.orEmpty()), mask.pick(6, prev.userStats, userStats), mask.pick(7, prev.serverTime, serverTime),
            mask.pick(8, prev.allMarkets, allMarkets.orEmpty()), mask.pick(9, prev.payouts, payouts.orEmpty()),
            mask.pick(10, prev.walletBalance, walletBalance),
        )
    }
}

/** The game a typed number plays; DEFAULT until it is worked out. */
enum class PrimaryOption { DEFAULT, SINGLE_DIGIT, JODI, SINGLE_PANNA, DOUBLE_PANNA, TRIPLE_PANNA }

/** Whether the typed number can be played here; DEFAULT until it is checked. */
enum class SecondaryOption { DEFAULT, VALID, INVALID }

/** The game of [number] (one digit, two, or a panna by its repeated digits), its payout rate, and whether [allowed] has it. */
internal fun playOf(number: String, allowed: Set<PrimaryOption>, payouts: List<StarlinePayout>): Triple<PrimaryOption, Double, SecondaryOption> {
    val game = when {
        number.isEmpty() || !number.all(Char::isDigit) -> PrimaryOption.DEFAULT
        number.length == 1 -> PrimaryOption.SINGLE_DIGIT
        number.length == 2 -> PrimaryOption.JODI
        number.length == 3 -> when (number.toSet().size) { 3 -> PrimaryOption.SINGLE_PANNA; 2 -> PrimaryOption.DOUBLE_PANNA; else -> PrimaryOption.TRIPLE_PANNA }
        else -> PrimaryOption.DEFAULT
    }
    val check = if (number.isEmpty()) SecondaryOption.DEFAULT else if (game in allowed) SecondaryOption.VALID else SecondaryOption.INVALID
    return Triple(game, payouts.find { it.gameType == game.name }?.rate ?: 0.0, check)
}

/** A starline slot bet being entered: the slot, the number and what it plays, the amount. */
data class StarlineBidState(
    val isSubmitting: Boolean = false,
    val market: StarlineMarket? = null,
    val message: String? = null,
    val error: String? = null,
    val slot: StarlineTimeSlotResponse? = null,
    val number: String = "",
    val game: PrimaryOption = PrimaryOption.DEFAULT,
    val rate: Double = 0.0,
    val check: SecondaryOption = SecondaryOption.DEFAULT,
    val amount: Double = 0.0,
    val potentialWin: Double = 0.0,
) {
    companion object {
        /** [copy] with a mask: bit i set keeps field i of [prev]. */
        fun copyWithDefaults(
            prev: StarlineBidState, isSubmitting: Boolean, market: StarlineMarket?, message: String?, error: String?,
            slot: StarlineTimeSlotResponse?, number: String, game: PrimaryOption, rate: Double, check: SecondaryOption,
            amount: Double, potentialWin: Double, mask: Int,
        ) = StarlineBidState(
            mask.pick(0, prev.isSubmitting, isSubmitting), mask.pick(1, prev.market, market), mask.pick(2, prev.message, message),
            mask.pick(3, prev.error, error), mask.pick(4, prev.slot, slot), mask.pick(5, prev.number, number), mask.pick(6, prev.game, game),
            mask.pick(7, prev.rate, rate), mask.pick(8, prev.check, check), mask.pick(9, prev.amount, amount),
            mask.pick(10, prev.potentialWin, potentialWin),
        )
    }
}
