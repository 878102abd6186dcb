/*
 * The state types for the starline screens and the rule that classifies a typed number. playOf
 * turns the number into a game, a payout rate and a check. StarlineBidState holds those results
 * along with the market, slot, amount and submission status. StarlineUiState carries the same
 * dashboard parts as FlattenedDashboard, plus loading flags, allMarkets and the wallet balance.
 */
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
enum class NumberGame { DEFAULT, SINGLE_DIGIT, JODI, SINGLE_PANNA, DOUBLE_PANNA, TRIPLE_PANNA }

/** Whether the typed number can be played here; DEFAULT until it is checked. */
enum class NumberCheck { DEFAULT, VALID, INVALID }

/** The game of [number] (one digit, two, or a panna by its repeated digits), its payout rate, and whether [allowed] has it. */
internal fun playOf(number: String, allowed: Set<NumberGame>, payouts: List<StarlinePayout>): Triple<NumberGame, Double, NumberCheck> {
    // For example, "7" is SINGLE_DIGIT and "45" is JODI. "123" has three distinct digits, so it is
    // SINGLE_PANNA; "112" is DOUBLE_PANNA and "777" is TRIPLE_PANNA. "12a" and "1234" are DEFAULT.
    val game = when {
        number.isEmpty() || !number.all(Char::isDigit) -> NumberGame.DEFAULT
        number.length == 1 -> NumberGame.SINGLE_DIGIT
        number.length == 2 -> NumberGame.JODI
        number.length == 3 -> when (number.toSet().size) { 3 -> NumberGame.SINGLE_PANNA; 2 -> NumberGame.DOUBLE_PANNA; else -> NumberGame.TRIPLE_PANNA }
        else -> NumberGame.DEFAULT
    }
    // An empty number is always DEFAULT. Any other number is VALID only when allowed contains its
    // game, so "45" gives INVALID when JODI is not in allowed, and so does "12a" unless DEFAULT
    // is.
    val check = if (number.isEmpty()) NumberCheck.DEFAULT else if (game in allowed) NumberCheck.VALID else NumberCheck.INVALID
    // The rate is matched by the enum's name against each payout's gameType; when none matches,
    // the rate is 0.0.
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
    val game: NumberGame = NumberGame.DEFAULT,
    val rate: Double = 0.0,
    val check: NumberCheck = NumberCheck.DEFAULT,
    val amount: Double = 0.0,
    val potentialWin: Double = 0.0,
)
