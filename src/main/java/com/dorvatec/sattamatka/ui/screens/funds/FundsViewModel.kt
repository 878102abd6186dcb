/*
 * Drives the deposit and withdrawal screens from one FundsUiState flow. Construction loads config,
 * history and balance, refreshes fund data without forcing, and starts four observers, each in its
 * own coroutine. Setters change single fields through update. Both submit methods read a state
 * snapshot, require a numeric amount and normalise the payment method code before handing off to
 * extension functions. buildUpiIntent stores a transaction reference the first time it runs, so
 * later calls reuse it.
 */
package com.dorvatec.sattamatka.ui.screens.funds

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.FundsUiState
import com.ellato.app.funds.loadAccountStatus
import com.ellato.app.funds.saveBankDetailsData
import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.ellato.app.funds.FundsRepository
import com.ellato.app.funds.TokenManager
import com.ellato.app.funds.UpiPayments
import com.ellato.app.funds.WalletRepository
import com.ellato.app.funds.WithdrawRepository
import com.ellato.app.funds.loadConfigData
import com.ellato.app.funds.loadHistoryData
import com.ellato.app.funds.loadBalanceData
import com.ellato.app.funds.observeFunds
import com.ellato.app.funds.observeWithdrawals
import com.ellato.app.funds.observeWallet
import com.ellato.app.funds.observeSettings
import com.ellato.app.funds.refreshFundsData
import com.ellato.app.funds.submitDepositAction
import com.ellato.app.funds.submitWithdrawAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FundsViewModel(
    internal val fundsRepository: FundsRepository,
    internal val walletRepository: WalletRepository,
    internal val walletManager: BalanceUpdater,
    internal val withdrawRepository: WithdrawRepository,
    internal val tokenManager: TokenManager
) : ViewModel() {

    internal val state = MutableStateFlow(FundsUiState())
    val uiState = state.asStateFlow()

    /**
     * These launches run concurrently, so their order here does not fix the order in which their
     * results arrive.
     */
    init {
        loadConfig()
        loadHistory()
        viewModelScope.launch { observeFunds() }
        loadBalance()
        loadFundData(false)
        viewModelScope.launch { observeWithdrawals() }
        viewModelScope.launch { observeWallet() }
        viewModelScope.launch { observeSettings() }
    }

    fun loadFundData(forceRefresh: Boolean = false) {
        viewModelScope.launch { refreshFundsData(forceRefresh) }
    }

    /**
     * Editing the amount clears withdrawSubmitted, so the flag from an earlier submit never
     * survives an edit.
     */
    fun setAmount(amount: String) {
        state.update { it.copy(withdrawAmount = amount, withdrawSubmitted = false) }
    }

    fun updateField(field: String, value: String) {
        // The fields method, amount and terms go to their own setters. As a result, amount also
        // resets withdrawSubmitted, and terms is parsed with toBoolean, where only "true" in any
        // case gives true. Unknown field names leave the state unchanged.
        when (field) { "method" -> return selectMethod(value); "amount" -> return setAmount(value); "terms" -> return setTermsAccepted(value.toBoolean()) }
        state.update {
            when (field) {
                "bank" -> it.copy(bankName = value)
                "ifsc" -> it.copy(ifscCode = value)
                "holder" -> it.copy(holderName = value)
                "upi" -> it.copy(upiId = value)
                "accNum" -> it.copy(accountNumber = value)
                else -> it
            }
        }
    }

    fun setProcessing(value: Boolean) = state.update { it.copy(isProcessing = value) }

    fun setReference(ref: String) = state.update { it.copy(transactionIdInput = ref) }

    fun selectMethod(value: String) = state.update { it.copy(withdrawMethod = value) }

    fun setTermsAccepted(value: Boolean) = state.update { it.copy(termsAccepted = value) }

    fun clearError() = state.update { it.copy(error = null) }

    /**
     * Clears the error and outcome flags but keeps every entered field and amount.
     */
    fun resetState() = state.update {
        it.copy(
            error = null,
            isSuccess = false,
            withdrawSubmitted = false,
            bankDetailsSaved = false
        )
    }

    fun loadConfig() {
        viewModelScope.launch { loadConfigData() }
    }

    fun loadHistory() {
        viewModelScope.launch { loadHistoryData() }
    }

    fun loadBalance() {
        viewModelScope.launch { loadBalanceData() }
    }

    fun refreshAccountStatus() {
        viewModelScope.launch { loadAccountStatus() }
    }

    /**
     * True only for a non-null string with at least one non-whitespace character.
     */
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    fun saveBankDetails(details: BankDetailsDto) {
        viewModelScope.launch { saveBankDetailsData(details) }
    }

    companion object {
        /**
         * A non-blank UPI app name takes precedence over the deposit method and is matched by
         * case-insensitive substring. Otherwise the method is upper-cased and mapped. For example,
         * ("bank_transfer", null) gives BANK, while (null, null) and any unknown name give UPI.
         */
        fun resolvePaymentMethod(
            depositMethod: String?,
            resolvedUpiApp: String?
        ): String = when {
            !resolvedUpiApp.isNullOrBlank() -> when {
                resolvedUpiApp.contains("phonepe", ignoreCase = true) -> "PHONEPE"
                resolvedUpiApp.contains("gpay", ignoreCase = true) ||
                    resolvedUpiApp.contains("google", ignoreCase = true) -> "GPAY"
                resolvedUpiApp.contains("paytm", ignoreCase = true) -> "PAYTM"
                else -> "UPI"
            }
            else -> when (depositMethod?.uppercase()) {
                "GPAY", "GOOGLEPAY", "GOOGLE_PAY" -> "GPAY"
                "PHONEPE" -> "PHONEPE"
                "PAYTM" -> "PAYTM"
                "BANK", "BANK_TRANSFER" -> "BANK"
                "ALL_UPI" -> "ALL_UPI"
                else -> "UPI"
            }
        }
    }

    fun buildUpiIntent(upiId: String, upiName: String): Intent {
        // An unparsable amount becomes 0.0 instead of stopping the intent from being built.
        val amount = state.value.amountInput.toDoubleOrNull() ?: 0.0
        val txnRef = state.value.transactionRef ?: UpiPayments.newTransactionRef()
        // The reference is saved only when none existed, so repeated calls build intents with the
        // same reference.
        if (state.value.transactionRef == null) {
            state.update { it.copy(transactionRef = txnRef) }
        }
        // The fallback formats the amount with Double.toString, so an input of "100" is sent as
        // 100.0.
        return UpiPayments.createPayment(amount, upiId, upiName, txnRef, null).getOrElse {
            // Plain UPI deep link when the payment intent could not be built
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("upi://pay").buildUpon()
                    .appendQueryParameter("pa", upiId)
                    .appendQueryParameter("pn", upiName)
                    .appendQueryParameter("tr", txnRef)
                    .appendQueryParameter("tn", "Wallet Top-up")
                    .appendQueryParameter("am", amount.toString())
                    .appendQueryParameter("cu", "INR")
                    .build()
            )
        }
    }

    fun submitDepositRequest() {
        val s = state.value
        // A blank or non-numeric amount returns silently, without setting an error.
        val amount = s.amountInput.toDoubleOrNull() ?: return
        val ref = s.transactionIdInput
        val proof = s.proofImage?.takeIf { it.isNotBlank() }
        // Passing null for the app name leaves depositMethod alone to decide the code.
        val method = resolvePaymentMethod(s.depositMethod, resolvedUpiApp = null)
        // The note is sent only when the note toggle is on and the note has text.
        val note = if (s.noteEnabled && !s.note.isNullOrBlank()) s.note else null
        viewModelScope.launch { submitDepositAction(amount, ref, proof, method, note) }
    }

    fun submitWithdraw() {
        val s = state.value
        val amount = s.withdrawAmount.toDoubleOrNull() ?: return
        // A blank choice falls back to the first offered method, then to BANK when none are
        // offered.
        val rawMethod = s.withdrawMethod.ifBlank {
            s.withdrawMethods.firstOrNull() ?: "BANK"
        }

        // Upper-casing first makes the match case-insensitive. Codes that already carry the UPI_
        // prefix pass through, and bare app names gain it. For example, "bank" maps to BANK, while
        // "cash" maps to null, sets the error and stops the submit.
        val mappedMethod = when (rawMethod.uppercase()) {
            "UPI_GPAY", "UPI_PHONEPE", "UPI_PAYTM" -> rawMethod.uppercase()
            "GPAY", "GOOGLE PAY", "GOOGLEPAY" -> "UPI_GPAY"
            "PHONEPE" -> "UPI_PHONEPE"
            "PAYTM" -> "UPI_PAYTM"
            "BANK" -> "BANK"
            else -> null
        } ?: run {
            state.update { it.copy(error = "Invalid withdraw method: $rawMethod") }
            return
        }

        // Both the mapped code and the unmapped choice are passed on.
        viewModelScope.launch { submitWithdrawAction(mappedMethod, amount, rawMethod) }
    }
}
