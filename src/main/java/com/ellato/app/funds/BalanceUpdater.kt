package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.model.WalletState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The wallet balance every screen shares (BatchBetPlacer calls it WalletStore). */
class BalanceUpdater {
    private val state = MutableStateFlow(WalletState())
    val walletState: StateFlow<WalletState> = state

    fun updateBalance(balance: Double) = state.update { it.copy(balance = balance) }

    companion object {
        fun update(updater: BalanceUpdater, balance: Double) = updater.updateBalance(balance)
        fun updateBalance(store: BalanceUpdater, balance: Double) = store.updateBalance(balance)
    }
}

typealias WalletStore = BalanceUpdater
