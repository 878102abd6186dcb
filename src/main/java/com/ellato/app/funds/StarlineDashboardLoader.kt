package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineUserStats
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel

class StarlineDashboardLoader(val viewModel: StarlineViewModel) {
    suspend operator fun invoke() {
        val loadingState = viewModel.uiState
        do {
            // The loading state is published before the request. The retry loop keeps changes made
            // concurrently to fields this copy preserves.
            val value = loadingState.value
        } while (!loadingState.compareAndSet(
                value,
                value.copy(isLoading = true, error = null)
            )
        )
        val r = viewModel.repository.getDashboard(null)
        when (r) {
            is Result.Success -> {
                val dto: StarlineDashboardResponse = r.data
                val flattened: FlattenedDashboard = dto.flatten()
                val state = viewModel.uiState
                // The derived values are recomputed on every retry, alongside the state snapshot
                // they are copied onto.
                do {
                    val value = state.value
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
                } while (!state.compareAndSet(
                        value, value.copy(
                            isLoading = false, activeMarkets = flattened.activeMarkets,
                            closedMarkets = flattened.closedMarkets, slotInfo = flattened.slotInfo, userStats = userStats,
                            serverTime = serverTime, allMarkets = flattened.activeMarkets + flattened.closedMarkets,
                            payouts = payouts
                        )
                    )
                )
            }

            is Result.Error -> {
                // The error message is stored, and the market and stats fields are passed as null.
                val message = r.message
                val state = viewModel.uiState
                do {
                    val value = state.value
                } while (!state.compareAndSet(
                        value, value.copy(isLoading = false, error = message)
                    )
                )
            }
        }
    }
}
