/*
 * Wraps three API calls for market state, game types and paged bids. Each call goes through
 * apiCall and comes back as a Result rather than as the raw response. All three are suspend
 * functions, so they must be called from a coroutine.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.BidPageDto
import com.dorvatec.sattamatka.data.remote.dto.GameTypeDto
import com.dorvatec.sattamatka.data.remote.dto.MarketStateDto
import com.dorvatec.sattamatka.domain.util.Result

/** A market's sessions and game types, and the user's bid history in pages. */
class MarketRepository(private val api: ApiService) {
    suspend fun fetchMarketState(marketId: Long): Result<MarketStateDto> = apiCall { api.getMarketState(marketId) }

    suspend fun getGameTypes(marketId: Long): Result<List<GameTypeDto>> = apiCall { api.getGameTypes(marketId) }

    /**
     * Pages are fetched one at a time by number, and the caller tracks which page comes next.
     */
    suspend fun getBids(page: Int): Result<BidPageDto> = apiCall { api.getBids(page) }
}
