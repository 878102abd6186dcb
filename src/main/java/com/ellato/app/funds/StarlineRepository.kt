package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetRequest

/** Starline and jackpot: dashboards, bets and jackpot events. */
class StarlineRepository(private val api: ApiService) {
    /** The dashboard, of one market when [marketId] is given. */
    suspend fun getDashboard(marketId: Long? = null) = apiCall { api.getStarlineDashboard(marketId) }

    suspend fun placeBet(request: StarlineBetRequest) = apiCall { api.placeStarlineBet(request) }

    suspend fun getJackpotDashboard() = apiCall { api.getJackpotDashboard() }

    suspend fun placeJackpotBet(request: StarlineBetRequest) = apiCall { api.placeJackpotBet(request) }

    suspend fun getJackpotEvents(after: Long) = apiCall { api.getJackpotEvents(after) }
}
