package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlinePayout
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineUserStats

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
)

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
)
