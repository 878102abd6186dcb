/*
 * Confirms a deposit through fundsRepository and writes the outcome into the shared state flow.
 * The state is first marked as loading and verifying, then the repository call is awaited. Every
 * branch afterwards clears isLoading and isVerifyingTransaction. The server's finalStatus selects
 * one of three end states, while a Result.Error only sets error, which showErrorSnackbar can later
 * show and clear.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.remote.dto.DepositConfirmResponse
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.flow.update

/**
 * Confirms a deposit for the given payment order and transaction id and moves
 * the funds UI state from verification to the final status.
 */
suspend fun FundsViewModel.verifyDepositSuspend(
    paymentOrderId: String,
    transactionId: String
) {
    // These flags and the message are written before the network call, so they stay visible for as
    // long as it is pending.
    state.update { it.copy(isLoading = true, isVerifyingTransaction = true, verificationMessage = "Verifying transaction reference...") }

    // The status argument is always "SUCCESS"; the finalStatus in the response decides which
    // branch runs.
    when (val result = fundsRepository.confirmDeposit(paymentOrderId, transactionId, "SUCCESS")) {
        is Result.Success -> {
            val data: DepositConfirmResponse = result.data
            when (data.finalStatus) {
                "SUCCESS" -> {
                    // A null updatedBalance leaves the wallet balance unchanged, and loadConfig is
                    // called before the success state is written.
                    data.updatedBalance?.let { newBalance ->
                        walletManager.updateBalance(newBalance)
                    }
                    loadConfig()
                    state.update {
                        it.copy(
                            isLoading = false,
                            isVerifyingTransaction = false,
                            transactionIdInput = "",
                            isSuccess = true,
                            pendingOrderId = null,
                            transactionStatus = "SUCCESS",
                            transactionMessage = data.message,
                            paymentUrl = null,
                            paymentPayload = null
                        )
                    }
                }
                "PENDING" -> {
                    // PENDING clears the input and pending order but leaves isSuccess as it was,
                    // and supplies a default message when the server sends none.
                    state.update {
                        it.copy(
                            isLoading = false,
                            isVerifyingTransaction = false,
                            transactionIdInput = "",
                            pendingOrderId = null,
                            transactionStatus = "PENDING",
                            transactionMessage = data.message ?: "Payment submitted for verification",
                            paymentUrl = null,
                            paymentPayload = null
                        )
                    }
                }
                else -> {
                    // Any other finalStatus, including unknown values, ends as FAILED, and
                    // transactionIdInput is kept, unlike in the other two branches.
                    state.update {
                        it.copy(
                            isLoading = false,
                            isVerifyingTransaction = false,
                            pendingOrderId = null,
                            transactionStatus = "FAILED",
                            transactionMessage = data.message,
                            paymentUrl = null,
                            paymentPayload = null
                        )
                    }
                }
            }
        }
        is Result.Error -> {
            // Payment URL, payload and pending order are left as they were, so the same order can
            // be verified again.
            state.update {
                it.copy(
                    isLoading = false,
                    isVerifyingTransaction = false,
                    error = result.message
                )
            }
        }
    }
}
