package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.domain.model.PlaystoreMode
import java.net.URLEncoder

/** The graph's callbacks without an argument; `kind` picks the one (AppNavContent's numbering). */
class NavRouteLambda(private val nav: AppViewModel, private val kind: Int) : ComposeAction {
    override fun invoke() {
        when (kind) {
            0 -> nav.tab = "funds"
            20 -> nav.tab = "bids"
            1, 15 -> nav.navigate("account_statements")
            3, 9 -> nav.navigate("deposit")
            4, 10 -> nav.navigate("withdraw")
            5 -> nav.navigate(if (PlaystoreMode.isPlaystoreMode()) "onboarding" else "jackpot")
            6 -> nav.navigate("jackpot_game/0/FARIDABAD")
            7 -> nav.navigate("jackpot_game/0/GAZIYABAD")
            8 -> nav.navigate("notices")
            11, 18 -> nav.navigate("bank_details")
            13 -> nav.navigate("bid_history")
            14 -> nav.navigate("wins")
            16 -> nav.navigate("fund_history")
            17 -> nav.navigate("profile")
            else -> nav.popBackStack()
        }
    }
}

/** The graph's other callbacks without an argument; AppNavContent numbers 0–14, RouteContent 15–29. */
class RouteLambda(private val nav: AppViewModel, private val kind: Int) : ComposeAction {
    override fun invoke() {
        when (kind) {
            4 -> nav.navigate("dashboard", clearStack = true)
            11 -> nav.navigate("bank_details")
            16 -> nav.navigate("jodi_bet/0/FUN JODI")
            24 -> nav.navigate("starline_history")
            29 -> nav.navigate("jackpot_history")
            else -> nav.popBackStack()
        }
    }
}

/**
 * The first-run flow's callbacks: language (kind 0) goes back when it was opened from the
 * dashboard, else on to the notifications; notifications (kind 1) go on to sign-in when they were
 * opened from the language screen, else back.
 */
class BooleanRouteLambda(private val cameFromRoute: Boolean, private val nav: AppViewModel, private val kind: Int) : ComposeAction {
    override fun invoke() {
        when {
            kind == 0 && !cameFromRoute -> nav.navigate("notifications")
            kind == 1 && cameFromRoute -> nav.navigate("auth")
            else -> nav.popBackStack()
        }
    }
}

/** Callbacks that take what was picked: a chart's URL (kind 2), a starline slot (3), a jackpot game (4). */
class RouteInputAction(private val nav: AppViewModel, private val kind: Int) : UiInputAction<Any?> {
    override fun invoke(item: Any?) {
        nav.navigate(when (kind) {
            2 -> "web_chart/${encode("Chart")}/${encode(item as String)}"
            3 -> (item as StarlineTimeSlotResponse).let { "starline_slot/${it.actualId}/${encode(it.time)}" }
            else -> (item as StarlineMarket).let { "jackpot_game/${it.id}/${encode(it.name)}" }
        })
    }
}

/** The picker's, chart's and jackpot game's callbacks: back, or (kind 5) the current market's chart. */
class ExtraRouteAction(private val nav: AppViewModel, private val kind: Int) : ComposeAction {
    override fun invoke() {
        val args = nav.currentEntry()?.getArguments()
        if (kind == 5 && args != null) nav.navigate("chart/${args.getLong("marketId")}/${args.getString("marketName")}")
        else nav.popBackStack()
    }
}

/** Opens a chart page of [baseUrl]; kind 13 is the starline chart. */
class TaggedAction(private val kind: Int, private val baseUrl: String, private val nav: AppViewModel) : ComposeAction {
    override fun invoke() {
        nav.navigate("web_chart/${encode("Starline Chart")}/${encode("$baseUrl/starline-chart")}")
    }
}

/** Opens the chart page at [baseUrl] plus the path it is handed. */
class BaseUrlInputAction(private val baseUrl: String, private val nav: AppViewModel) : UiInputAction<String> {
    override fun invoke(path: String) {
        nav.navigate("web_chart/${encode("Jackpot Chart")}/${encode(baseUrl + path)}")
    }
}

/** Opens the bet route of the game type the picker hands over, for [marketId]. */
class MarketCallback(private val nav: AppViewModel, private val marketId: Long, private val marketName: String) : UiEntryAction {
    override fun invoke(gameTypeId: String) {
        val market = "$marketId/$marketName"
        nav.navigate(when (val type = gameTypeId.uppercase()) {
            "SINGLE_DIGIT", "SINGLE" -> "single_digit/$market"
            "SINGLE_BULK", "SINGLE_BULK_DIGIT" -> "single_bulk/$market"
            "JODI_BULK", "JODI_BULK_DIGIT" -> "jodi_bulk/$market"
            "SP_MOTOR" -> "sp_motor/$market"
            "SINGLE_PANNA", "DOUBLE_PANNA" -> "panna_bet/$market/$type"
            "CYCLE_PANA" -> "cycle_pana/$market"
            "CHOICE_PANA" -> "choice_pana/$market"
            "JODI", "JODI_DIGIT" -> "jodi_bet/$market"
            "ODD_EVEN" -> "odd_even/$market"
            "HALF_SANGAM" -> "half_sangam/$market/$type"
            "FULL_SANGAM" -> "full_sangam/$market"
            "RED_BRACKET" -> "red_bracket/$market"
            "SP_DP_TP" -> "sp_dp_tp/$market"
            "DP_MOTOR" -> "dp_motor/$market"
            "TRIPLE_PANNA" -> "triple_panna/$market"
            else -> "game_type_bet/$market/${gameTypeId.lowercase()}"
        })
    }
}

private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
