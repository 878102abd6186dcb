/*
 * Ties route patterns to screen contents and draws whichever back-stack entry is current. On first
 * composition it builds one map from every pattern to its content. When the back stack is empty,
 * it registers those patterns with the AppViewModel, in list order, and opens the start route.
 * Each drawn entry becomes the LocalViewModelStoreOwner, so ViewModels asked for inside its
 * content belong to that entry. Popping the entry clears them.
 */
package com.ellato.app.funds

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * This shared suffix gives every market route two placeholders, for example
 * "chart/{marketId}/{marketName}".
 */
private const val MARKET = "{marketId}/{marketName}"

/** Every route of the graph with the index of its AppNavContent (first) or RouteContent. */
private val appRoutes = listOf(
    "single_digit/$MARKET" to 5, "single_bulk/$MARKET" to 6, "jodi_bulk/$MARKET" to 7, "sp_motor/$MARKET" to 8,
    "panna_bet/$MARKET/{pannaType}" to 9, "cycle_pana/$MARKET" to 10, "profile" to 11, "choice_pana/$MARKET" to 12,
    "jodi_bet/$MARKET" to 13, "odd_even/$MARKET" to 14, "language" to 15, "half_sangam/$MARKET/{sangamType}" to 16,
    "full_sangam/$MARKET" to 17, "red_bracket/$MARKET" to 18, "notifications" to 19, "sp_dp_tp/$MARKET" to 20,
    "dp_motor/$MARKET" to 21, "triple_panna/$MARKET" to 22, "auth" to 23, "game_type_bet/$MARKET/{gameType}" to 24,
    "deposit" to 25, "withdraw" to 26, "bank_details" to 27, "settings" to 28, "error" to 29,
)
/**
 * The indices count separately in each list. Index 5 appears in both and selects different
 * content, because appRoutes use AppNavContent and pageRoutes use RouteContent.
 */
private val pageRoutes = listOf(
    "notices" to 0, "onboarding" to 1, "account_statements" to 2, "wins" to 3, "dashboard" to 4, "game_rates" to 5,
    "terms" to 6, "chart/$MARKET" to 7, "starline" to 8, "starline_slot/{slotId}/{slotTime}" to 9, "bid_history" to 10,
    "fund_history" to 11, "jackpot" to 12, "jackpot_game/{gameId}/{gameName}" to 13, "change_password" to 14,
    "starline_history" to 15, "jackpot_history" to 16, "web_chart/{title}/{encodedUrl}" to 17, "game_types/$MARKET" to 18,
)

/**
 * The app's graph (NavGraph.kt): registers each route with [nav], opens [startRoute] on an empty
 * back stack and draws the current entry; a route nobody registered shows the error screen.
 */
@Composable
fun AppNavHost(nav: AppViewModel, startRoute: String) {
    // remember(nav) builds the map once per AppViewModel. The appRoutes come before the
    // pageRoutes, and that is also the order in which patterns are registered and tried.
    val contents: Map<String, (Any?, Any?, Any?, Any?) -> Any?> = remember(nav) {
        val map = appRoutes.associate { (route, i) -> route to AppNavContent(nav, i) } +
            pageRoutes.associate { (route, i) -> route to RouteContent(nav, i) }
        // The check for an empty back stack keeps a retained AppViewModel from registering its
        // patterns twice or pushing the start route again when this host is composed anew.
        if (nav.backStack.isEmpty()) {
            map.keys.forEach(nav::register)
            nav.navigate(startRoute)
        }
        map
    }
    // System back is handled here only while there is more than one entry. At the root it passes
    // on to the default handling.
    BackHandler(nav.backStack.size > 1) { nav.popBackStack() }
    // Nothing is drawn while the back stack is empty.
    val entry = nav.currentEntry() ?: return
    // Each change of entry animates the old content to the new. An entry whose route has no
    // content, such as an unmatched route that kept its raw text, falls back to the "error"
    // content.
    AnimatedContent(entry, label = "AppNavHost") { shown ->
        CompositionLocalProvider(LocalViewModelStoreOwner provides shown) {
            (contents[shown.destination?.route] ?: contents.getValue("error")).invoke(this, shown, currentComposer, 0)
        }
    }
}
