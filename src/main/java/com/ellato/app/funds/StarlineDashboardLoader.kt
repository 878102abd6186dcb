package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineUserStats
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import kotlinx.coroutines.flow.update

class StarlineDashboardLoader(val viewModel: StarlineViewModel) {
    suspend operator fun invoke() {
        val state = viewModel.uiState
        // The loading state is published before the request. update retries on a concurrent
        // change, so the fields this copy keeps stay as the other writer left them.
        state.update { it.copy(isLoading = true, error = null) }
        when (val r = viewModel.repository.getDashboard(null)) {
            is Result.Success -> {
                val dto: StarlineDashboardResponse = r.data
                val flattened: FlattenedDashboard = dto.flatten()
                // update may run this again on a concurrent change; the derived values are then
                // recomputed alongside the state snapshot they are copied onto.
                state.update {
                    // Flattened values win; the raw DTO fields fill in only when the flattened
                    // ones are null.
                    val userStats: StarlineUserStats? = flattened.userStats ?: dto.userStats
                    val serverTime: String? = flattened.serverTime ?: dto.serverTimeIST
                    var payouts = flattened.payouts
                    // An empty flattened payout list falls back to the DTO's payouts, even if
                    // those are empty too.
                    if (payouts.isEmpty()) {
                        payouts = dto.payouts
                    }
                    it.copy(
                        isLoading = false, activeMarkets = flattened.activeMarkets,
                        closedMarkets = flattened.closedMarkets, slotInfo = flattened.slotInfo, userStats = userStats,
                        serverTime = serverTime, allMarkets = flattened.activeMarkets + flattened.closedMarkets,
                        payouts = payouts
                    )
                }
            }

            is Result.Error -> {
                // The error message is stored; the markets and stats already shown stay.
                state.update { it.copy(isLoading = false, error = r.message) }
            }
        }
    }
}
