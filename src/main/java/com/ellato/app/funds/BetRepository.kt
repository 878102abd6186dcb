/*
 * Sends one batch of bids of a single game type and session to the server. The reply or the
 * failure comes back wrapped in a Result instead of being thrown.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.BidEntry
import com.dorvatec.sattamatka.data.remote.dto.PlaceBetsRequest
import com.dorvatec.sattamatka.domain.model.BetBatchResult
import com.dorvatec.sattamatka.domain.util.Result

/** Places bets, one batch of a game type at a time. */
class BetRepository(private val api: ApiService) {
    suspend fun placeBets(batchKey: String, marketId: Long?, sessionType: String, gameType: String, bids: List<BidEntry>): Result<BetBatchResult> =
        apiCall { api.placeBets(PlaceBetsRequest(batchKey, marketId, sessionType, gameType, bids)) }
}
