package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.MarketDto
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

/** The dashboard: review mode ("qzmode"), the markets, and how loading went. */
data class DashboardState(
    val qzModeValue: String,
    val markets: List<MarketDto> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null
)

/** Loads the config (which sets "qzmode"), then the markets, and hands the balance to the wallet; then sends the notifications choice made on the phone (e.g. before sign-in). */
suspend fun DashboardViewModel.initDashboard() {
    configRepository.loadConfig()
    state.update { it.copy(qzModeValue = appPreferences.prefs.getString("qzmode", "yes") ?: "yes") }
    when (val r = apiCall { apiService.getDashboard() }) {
        is Result.Success -> {
            walletManager.updateBalance(r.data.walletBalance)
            state.update { it.copy(markets = r.data.markets, isLoading = false, error = null) }
        }
        is Result.Error -> state.update { it.copy(isLoading = false, error = r.message) }
    }
    appPreferences.prefs.takeIf { it.contains("notifications") }?.let { NotificationRepository(apiService).setEnabled(it.getBoolean("notifications", true)) }
}
