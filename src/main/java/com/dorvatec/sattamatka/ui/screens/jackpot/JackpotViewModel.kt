package com.dorvatec.sattamatka.ui.screens.jackpot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetRequest
import com.dorvatec.sattamatka.data.starline.dto.StarlinePayout
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.JackpotCollector
import com.ellato.app.funds.JackpotEventHub
import com.ellato.app.funds.JackpotUiState
import com.ellato.app.funds.NumberCheck
import com.ellato.app.funds.NumberGame
import com.ellato.app.funds.StarlineRepository
import com.ellato.app.funds.playOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Jackpot: the markets (loaded at start, reloaded on each event), jodi bets (the number comes from UiActionHandler kind 2) and the user's bets. */
class JackpotViewModel(private val repository: StarlineRepository, private val walletManager: BalanceUpdater, val eventHub: JackpotEventHub) : ViewModel() {
    val state = MutableStateFlow(JackpotUiState())
    val history = MutableStateFlow<List<StarlineBetHistoryItem>>(emptyList())
    private var payouts = emptyList<StarlinePayout>()

    init {
        viewModelScope.launch { loadDashboard() }
        viewModelScope.launch { JackpotCollector(this@JackpotViewModel).collect() }
    }

    suspend fun loadDashboard() {
        when (val r = repository.getJackpotDashboard()) {
            is Result.Success -> {
                payouts = r.data.payouts
                state.update { it.copy(markets = r.data.markets) }
            }
            is Result.Error -> state.update { it.copy(error = r.message) }
        }
    }

    fun setAmount(amount: Double) = state.update { it.copy(amount = amount) }

    fun placeBet(marketId: Long) {
        val s = state.value
        if (s.isSubmitting) return
        val (game, rate, check) = playOf(s.number, setOf(NumberGame.JODI), payouts)
        state.update { it.copy(game = game, rate = rate, check = check, message = null, error = null) }
        if (check != NumberCheck.VALID) return state.update { it.copy(error = "Enter a two-digit number") }
        state.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            when (val r = repository.placeJackpotBet(StarlineBetRequest(marketId, null, game.name, s.number, s.amount))) {
                is Result.Success -> {
                    walletManager.updateBalance(r.data.walletBalance)
                    state.update { it.copy(isSubmitting = false, message = "Bet placed", number = "") }
                }
                is Result.Error -> state.update { it.copy(isSubmitting = false, error = r.message) }
            }
        }
    }

    /** The user's jackpot bets, for the history page. */
    fun loadHistory() = viewModelScope.launch {
        when (val r = repository.getJackpotHistory()) {
            is Result.Success -> history.value = r.data
            is Result.Error -> state.update { it.copy(error = r.message) }
        }
    }
}
