/*
 * Sends a withdraw request. On success it writes the returned balance into BalanceUpdater, then
 * emits the withdrawn amount on withdrawals. A failure changes neither.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.WithdrawRequest
import com.dorvatec.sattamatka.domain.util.Result
import kotlinx.coroutines.flow.MutableSharedFlow

/** Withdraw requests: each one the backend takes debits the wallet and is told on [withdrawals]. */
class WithdrawRepository(private val api: ApiService, private val walletManager: BalanceUpdater) {
    /**
     * One buffer slot lets emit return without waiting on a slow collector while the slot is free;
     * with no collector at all, the value is dropped.
     */
    val withdrawals = MutableSharedFlow<Double>(extraBufferCapacity = 1)

    suspend fun withdraw(method: String, amount: Double, rawMethod: String): Result<Double> =
        apiCall { api.withdraw(WithdrawRequest(method, amount, rawMethod)) }.also {
            if (it is Result.Success) {
                walletManager.updateBalance(it.data)
                // This emits the requested amount, not the new balance that the backend returned.
                withdrawals.emit(amount)
            }
        }
}
