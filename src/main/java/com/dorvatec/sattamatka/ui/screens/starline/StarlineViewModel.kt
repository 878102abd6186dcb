package com.dorvatec.sattamatka.ui.screens.starline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetRequest
import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.NumberCheck
import com.ellato.app.funds.NumberGame
import com.ellato.app.funds.StarlineBidState
import com.ellato.app.funds.StarlineDashboardLoader
import com.ellato.app.funds.StarlineRepository
import com.ellato.app.funds.StarlineUiState
import com.ellato.app.funds.playOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Starline: the dashboard (loaded at start), a slot bet (the number comes from UiActionHandler kind 10) and the user's bets. */
class StarlineViewModel(val repository: StarlineRepository, private val walletManager: BalanceUpdater) : ViewModel() {
    val uiState = MutableStateFlow(StarlineUiState())
    val bidState = MutableStateFlow(StarlineBidState())
    val history = MutableStateFlow<List<StarlineBetHistoryItem>>(emptyList())

    init {
        viewModelScope.launch { StarlineDashboardLoader(this@StarlineViewModel)() }
        viewModelScope.launch { walletManager.walletState.collect { w -> uiState.update { it.copy(walletBalance = w.balance) } } }
    }

    fun selectSlot(market: StarlineMarket, slot: StarlineTimeSlotResponse) = bidState.update { it.copy(market = market, slot = slot) }

    fun setAmount(amount: Double) {
        bidState.update { it.copy(amount = amount) }
        onSelectionChanged()
    }

    /** Works out the typed number's game, rate and check, and the win it would pay. */
    fun onSelectionChanged() = bidState.update {
        val (game, rate, check) = playOf(it.number, STARLINE_GAMES, uiState.value.payouts)
        it.copy(game = game, rate = rate, check = check, potentialWin = it.amount * rate)
    }

    fun placeBet() {
        val bid = bidState.value
        val market = bid.market
        val slot = bid.slot
        if (bid.isSubmitting) return
        if (market == null || slot == null) return bidState.update { it.copy(error = "Select a slot") }
        if (bid.check != NumberCheck.VALID) return bidState.update { it.copy(error = "Enter a valid number") }
        bidState.update { it.copy(isSubmitting = true, error = null, message = null) }
        viewModelScope.launch {
            when (val r = repository.placeBet(StarlineBetRequest(market.id, slot.actualId, bid.game.name, bid.number, bid.amount))) {
                is Result.Success -> {
                    walletManager.updateBalance(r.data.walletBalance)
                    bidState.update { it.copy(isSubmitting = false, message = "Bet placed", number = "", game = NumberGame.DEFAULT, check = NumberCheck.DEFAULT) }
                    StarlineDashboardLoader(this@StarlineViewModel)()
                }
                is Result.Error -> bidState.update { it.copy(isSubmitting = false, error = r.message) }
            }
        }
    }

    /** The user's starline bets, for the history page. */
    fun loadHistory() = viewModelScope.launch {
        when (val r = repository.getHistory()) {
            is Result.Success -> history.value = r.data
            is Result.Error -> uiState.update { it.copy(error = r.message) }
        }
    }

    private companion object {
        val STARLINE_GAMES = setOf(NumberGame.SINGLE_DIGIT, NumberGame.SINGLE_PANNA, NumberGame.DOUBLE_PANNA, NumberGame.TRIPLE_PANNA)
    }
}
