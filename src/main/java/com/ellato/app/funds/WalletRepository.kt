/*
 * Fetches the balance and, only on success, writes it into the shared BalanceUpdater. The caller
 * gets the Result either way.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.domain.util.Result

/** Reads the wallet balance from the backend into the shared [BalanceUpdater]. */
class WalletRepository(private val api: ApiService, private val walletManager: BalanceUpdater) {
    suspend fun refreshBalance(): Result<Double> = apiCall { api.getBalance() }.also {
        if (it is Result.Success) walletManager.updateBalance(it.data)
    }
}
