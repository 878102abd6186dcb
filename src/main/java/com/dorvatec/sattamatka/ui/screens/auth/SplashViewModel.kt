/*
 * Decides where the app starts. State begins at INITIAL, and on creation the model loads remote
 * config, then sets LOGGED_IN or LOGGED_OUT from the token manager.
 */
package com.dorvatec.sattamatka.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.ConfigRepository
import com.ellato.app.funds.SplashUiState
import com.ellato.app.funds.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    private val tokenManager: TokenManager,
    private val configRepository: ConfigRepository
) : ViewModel() {
    private val _state = MutableStateFlow(SplashUiState.INITIAL)
    /**
     * This is a read-only view, so only this model moves the state away from INITIAL.
     */
    val state: StateFlow<SplashUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            checkAppState()
        }
    }

    private suspend fun checkAppState() {
        // The config load is awaited first, so the login check and the state change happen only
        // after it returns.
        configRepository.loadConfig()
        _state.value = if (tokenManager.isLoggedIn()) SplashUiState.LOGGED_IN else SplashUiState.LOGGED_OUT
    }
}
