/*
 * A thin layer over ApiService for starline and jackpot: each suspend function runs one endpoint
 * through apiCall and returns its result as it comes. Starline and jackpot calls sit side by side
 * and share the request type for bets.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetRequest

/** Starline and jackpot: dashboards, bets, the user's bet history and jackpot events. */
class StarlineRepository(private val api: ApiService) {
    /** The dashboard, of one market when [marketId] is given. */
    suspend fun getDashboard(marketId: Long? = null) = apiCall { api.getStarlineDashboard(marketId) }

    /**
     * The request goes to the endpoint as given, with no checks here.
     */
    suspend fun placeBet(request: StarlineBetRequest) = apiCall { api.placeStarlineBet(request) }

    /** The user's starline bets, newest first. */
    suspend fun getHistory() = apiCall { api.getStarlineHistory() }

    suspend fun getJackpotDashboard() = apiCall { api.getJackpotDashboard() }

    /**
     * Jackpot bets use the same StarlineBetRequest type as starline bets.
     */
    suspend fun placeJackpotBet(request: StarlineBetRequest) = apiCall { api.placeJackpotBet(request) }

    /** The user's jackpot bets, newest first. */
    suspend fun getJackpotHistory() = apiCall { api.getJackpotHistory() }

    /**
     * The after value goes to the endpoint unchanged.
     */
    suspend fun getJackpotEvents(after: Long) = apiCall { api.getJackpotEvents(after) }
}
