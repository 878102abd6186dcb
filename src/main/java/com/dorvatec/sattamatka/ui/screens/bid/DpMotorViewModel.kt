package com.dorvatec.sattamatka.ui.screens.bid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.DpMotorState
import com.ellato.app.funds.MarketRepository
import com.ellato.app.funds.MarketStateFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The DP motor bet screen: which session its bets go to. */
class DpMotorViewModel(val repository: MarketRepository) : ViewModel() {
    private val state = MutableStateFlow(DpMotorState())
    val uiState = state.asStateFlow()

    fun currentState(): DpMotorState = state.value

    fun updateState(newState: DpMotorState) {
        state.value = newState
    }

    fun loadMarketState(marketId: Long) {
        viewModelScope.launch { MarketStateFetcher(this@DpMotorViewModel, marketId)() }
    }
}
