package com.dorvatec.sattamatka.ui.screens.bid

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.BatchBetPlacer
import com.ellato.app.funds.BetRepository
import com.ellato.app.funds.BetUiState
import com.ellato.app.funds.MarketRepository
import kotlinx.coroutines.launch

/** The SP/DP/TP bet screen: its state (observed by Compose), and the submit that places the bets. */
class SpDpTpViewModel(
    val betRepository: BetRepository,
    val marketRepository: MarketRepository,
    val wallet: BalanceUpdater
) : ViewModel() {
    var uiState by mutableStateOf(BetUiState())
        private set

    fun currentState(): BetUiState = uiState

    fun setState(s: BetUiState) {
        uiState = s
    }

    fun submit() {
        viewModelScope.launch { BatchBetPlacer(currentState(), this@SpDpTpViewModel)() }
    }

    /** The success dialog was dismissed: the placed bets leave the list. */
    fun onSuccess() = setState(uiState.copy(submitStatus = null, bids = emptyList(), totalAmount = 0.0))

    fun onError() = setState(uiState.copy(submitStatus = null))
}
