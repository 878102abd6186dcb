/*
 * Submits a deposit request through the funds repository and mirrors its progress in the view
 * model's state flow. Before the repository call it sets the submitting and overlay flags;
 * afterwards it clears both on either outcome. On success it reloads config and resets the form;
 * on error it stores the message.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.flow.update

suspend fun FundsViewModel.submitDepositAction(
    amount: Double,
    transactionId: String,
    img: String?,
    method: String,
    note: String?
) {
    state.update {
        it.copy(
            isSubmitting = true,
            isActionLoading = true,
            actionLoadingMessage = "Submitting deposit request..."
        )
    }

    when (val result = fundsRepository.submitDeposit(
            amount,
            method,
            transactionId,
            note,
            img
        )) {

        is Result.Success -> {
            loadConfig()
            // The note saved for display afterwards comes from noteDraft, not from the note
            // argument that was sent.
            state.update {
                it.copy(
                    isSubmitting = false,
                    isActionLoading = false,
                    amountInput = "",
                    proofImage = null,
                    transactionIdInput = "",
                    nameInput = "",
                    isSuccess = true,
                    pendingOrderId = result.data,
                    amount = amount,
                    note = state.value.noteDraft
                )
            }
        }

        is Result.Error -> {
            // The form inputs are left as they were on error.
            state.update {
                it.copy(
                    isSubmitting = false,
                    error = result.message,
                    isActionLoading = false
                )
            }
        }
    }
}
