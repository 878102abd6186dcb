/*
 * Builds dashboard state, reading the stored qzmode preference synchronously at construction. It
 * then runs initDashboard once in viewModelScope. The internal collaborators are visible to
 * same-module code such as that extension function. The two private token managers are reachable
 * only from inside this class.
 */
package com.dorvatec.sattamatka.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.AppPreferences
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.ConfigRepository
import com.ellato.app.funds.DashboardState
import com.ellato.app.funds.FcmTokenManager
import com.ellato.app.funds.TokenManager
import com.ellato.app.funds.initDashboard
import com.dorvatec.sattamatka.data.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val tokenManager: TokenManager,
    private val fcmTokenManager: FcmTokenManager,
    internal val apiService: ApiService,
    internal val walletManager: BalanceUpdater,
    internal val configRepository: ConfigRepository,
    internal val appPreferences: AppPreferences
) : ViewModel() {

    internal val state = MutableStateFlow(
        DashboardState(
            qzModeValue = appPreferences.prefs.getString("qzmode", "yes") ?: "yes"
        )
    )

    val stateFlow = state.asStateFlow()

    init {
        viewModelScope.launch { initDashboard() }
    }
}
