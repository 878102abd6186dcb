/*
 * Holds one wallet state in a state flow and exposes it read-only. updateBalance replaces only the
 * balance and keeps every other field of the state.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.model.WalletState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The wallet balance every screen shares. */
class BalanceUpdater {
    private val state = MutableStateFlow(WalletState())
    val walletState: StateFlow<WalletState> = state

    fun updateBalance(balance: Double) = state.update { it.copy(balance = balance) }
}
