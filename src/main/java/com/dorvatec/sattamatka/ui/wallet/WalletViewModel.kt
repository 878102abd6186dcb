/*
 * Exposes the BalanceUpdater's wallet state to the UI and asks the WalletRepository to refresh the
 * balance once, when the ViewModel is created.
 */
package com.dorvatec.sattamatka.ui.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.model.WalletState
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.WalletRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The wallet balance, refreshed from the backend when the ViewModel is made. */
class WalletViewModel(walletManager: BalanceUpdater, walletRepository: WalletRepository) : ViewModel() {
    /**
     * This is the same flow object the BalanceUpdater holds, so any update it makes shows here.
     */
    val walletState: StateFlow<WalletState> = walletManager.walletState

    init {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // refreshBalance returns.
        viewModelScope.launch { walletRepository.refreshBalance() }
    }
}
