/*
 * Extension functions that drive FundsViewModel's state: loaders fetch through the repositories,
 * observers collect their flows into state, and actions submit forms. Every state change goes
 * through state.update with copy, so each step replaces the whole FundsUiState atomically. Each
 * observe function collects until its coroutine is cancelled, so each needs a coroutine of its
 * own. Loaded history and settings reach state only through the repository flows that observeFunds
 * and observeSettings collect.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

// What FundsViewModel runs in its coroutines.

suspend fun FundsViewModel.loadConfigData() {
    // The mobile number comes from the first entry of the store's replay cache, so it is null
    // until that flow has emitted.
    state.update { it.copy(mobileNumber = walletMobile()) }
    (fundsRepository.loadConfig() as? Result.Error)?.let { e -> state.update { it.copy(error = e.message) } }
}

suspend fun FundsViewModel.loadHistoryData() {
    fundsRepository.loadHistory()
}

suspend fun FundsViewModel.loadBalanceData() {
    walletRepository.refreshBalance()
}

/** The fund history as the repository last loaded it. */
suspend fun FundsViewModel.observeFunds() {
    // This collects the repository's StateFlow, so it first delivers the current list, which is
    // empty before any load.
    fundsRepository.requests.collect { list -> state.update { it.copy(fundRequests = list) } }
}

/** Each withdrawal taken reloads the history. */
suspend fun FundsViewModel.observeWithdrawals() {
    // The emitted value is ignored. Each emission starts a fresh history load, and the new list
    // then reaches state through observeFunds.
    withdrawRepository.withdrawals.collect { loadHistoryData() }
}

suspend fun FundsViewModel.observeWallet() {
    walletManager.walletState.collect { wallet -> state.update { it.copy(balance = wallet.balance) } }
}

/** The payment settings: deposit methods and limits, withdraw methods, limit and hours. */
suspend fun FundsViewModel.observeSettings() {
    // filterNotNull skips the config's initial null, so nothing changes here until loadConfig
    // succeeds.
    fundsRepository.config.filterNotNull().collect { c ->
        state.update {
            // A deposit method the user already picked is kept; otherwise the first method's type
            // is used, or null when the list is empty. isBlocked is always the opposite of isOpen.
            it.copy(
                depositMethods = c.depositMethods,
                depositMethod = it.depositMethod ?: c.depositMethods.firstOrNull()?.type,
                minAmount = c.minAmount,
                maxAmount = c.maxAmount,
                withdrawMethods = c.withdrawMethods,
                minWithdrawAmount = c.minWithdrawAmount,
                withdrawTiming = WithdrawTiming(isOpen = c.withdrawOpen, isBlocked = !c.withdrawOpen)
            )
        }
    }
}

/** Bank details and account status; a forced refresh reloads the settings, history and balance too. */
suspend fun FundsViewModel.refreshFundsData(forceRefresh: Boolean) {
    // The refreshing flag is raised only for a forced refresh; a plain refresh loads without it.
    state.update { it.copy(isRefreshing = forceRefresh) }
    if (forceRefresh) {
        // These three run one after another, and all of them finish before the bank details are
        // fetched.
        loadConfigData()
        loadHistoryData()
        loadBalanceData()
    }
    val details = fundsRepository.getBankDetails()
    // A failed fetch or null details leaves the bank fields as they were.
    if (details is Result.Success && details.data != null) {
        val d = details.data
        state.update { it.copy(holderName = d.holderName, accountNumber = d.accountNumber, ifscCode = d.ifscCode, bankName = d.bankName, upiId = d.upiId) }
    }
    loadAccountStatus()
    // This runs whatever failed above, so the screen always leaves refreshing and counts as
    // loaded.
    state.update { it.copy(isRefreshing = false, isDataLoaded = true) }
}

suspend fun FundsViewModel.loadAccountStatus() {
    state.update { it.copy(accountStatus = it.accountStatus.copy(isLoading = true)) }
    val result = fundsRepository.getAccountStatus()
    state.update {
        // On success a fresh AccountStatus is built, and its isLoading defaults to false. Anything
        // else is treated as a Result.Error, and its message becomes the screen's error.
        if (result is Result.Success) it.copy(accountStatus = AccountStatus(result.data.isVerified, result.data.isUnderReview))
        else it.copy(accountStatus = it.accountStatus.copy(isLoading = false), error = (result as Result.Error).message)
    }
}

suspend fun FundsViewModel.saveBankDetailsData(details: BankDetailsDto) {
    // bankDetailsSaved is cleared first, so a second save shows up as a new change to true.
    state.update { it.copy(isSaving = true, bankDetailsSaved = false) }
    when (val result = fundsRepository.saveBankDetails(details)) {
        is Result.Success -> state.update {
            // This stores the details that were submitted, not a reply from the server.
            it.copy(isSaving = false, bankDetailsSaved = true, holderName = details.holderName, accountNumber = details.accountNumber,
                ifscCode = details.ifscCode, bankName = details.bankName, upiId = details.upiId)
        }
        is Result.Error -> state.update { it.copy(isSaving = false, error = result.message) }
    }
}

suspend fun FundsViewModel.submitWithdrawAction(method: String, amount: Double, rawMethod: String) {
    // On success the amount and terms are cleared, so the form starts over.
    state.update { it.copy(isSubmitting = true, withdrawSubmitted = false) }
    when (val result = withdrawRepository.withdraw(method, amount, rawMethod)) {
        is Result.Success -> state.update { it.copy(isSubmitting = false, withdrawSubmitted = true, withdrawAmount = "", termsAccepted = false) }
        is Result.Error -> state.update { it.copy(isSubmitting = false, error = result.message) }
    }
}

private fun FundsViewModel.walletMobile(): String? = tokenManager.store.mobileNumberFlow.replayCache.firstOrNull()
