/*
 * Wraps ApiService calls for deposits, history, settings, bank details and account status, and
 * returns Results from apiCall. config and requests hold the last successful loads; a failed load
 * leaves the previous value in place. The FundsViewModel extensions collect both flows, so every
 * replacement reaches the screen. getPendingDeposits reads only that cached history, so it stays
 * empty until loadHistory succeeds.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiResponse
import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.AccountStatusDto
import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.data.remote.dto.DepositConfirmRequest
import com.dorvatec.sattamatka.data.remote.dto.DepositConfirmResponse
import com.dorvatec.sattamatka.data.remote.dto.DepositRequest
import com.dorvatec.sattamatka.data.remote.dto.FundRequestItem
import com.dorvatec.sattamatka.data.remote.dto.PaymentConfigDto
import com.dorvatec.sattamatka.domain.util.Result
import kotlinx.coroutines.flow.MutableStateFlow

/** Deposits, the fund history, the payment settings, bank details and the account's status. */
class FundsRepository(private val api: ApiService) {
    val config = MutableStateFlow<PaymentConfigDto?>(null)
    val requests = MutableStateFlow<List<FundRequestItem>>(emptyList())

    suspend fun loadConfig(): Result<PaymentConfigDto> = apiCall { api.getPaymentConfig() }.also {
        if (it is Result.Success) config.value = it.data
    }

    suspend fun loadHistory(): Result<List<FundRequestItem>> = apiCall { api.getFundHistory() }.also {
        if (it is Result.Success) requests.value = it.data
    }

    /** The deposits still waiting, from the history last loaded (the logged-in [mobile]'s own). */
    fun getPendingDeposits(mobile: String): List<FundRequestItem> =
        requests.value.filter { it.type == "DEPOSIT" && it.status == "PENDING" }

    /**
     * Submitting does not touch the cached history, which changes only on the next loadHistory.
     */
    suspend fun submitDeposit(amount: Double, method: String, transactionId: String, note: String?, proof: String?): Result<String> =
        apiCall { api.submitDeposit(DepositRequest(amount, method, transactionId, note, proof)) }

    suspend fun confirmDeposit(paymentOrderId: String, transactionId: String, status: String): Result<DepositConfirmResponse> =
        apiCall { api.confirmDeposit(DepositConfirmRequest(paymentOrderId, transactionId, status)) }

    /**
     * Unlike the other calls these return ApiResponse. answer turns any thrown Exception into a
     * failed ApiResponse that carries the exception's message.
     */
    suspend fun submitFundsPayment(request: SubmitUpiPaymentRequest): ApiResponse<Unit> = answer { api.submitUpiPayment(request) }

    suspend fun submitFundsStatusRequest(request: SubmitUpiStatusRequest): ApiResponse<Unit> = answer { api.submitUpiStatus(request) }

    suspend fun getBankDetails(): Result<BankDetailsDto?> = apiCall { api.getBankDetails() }

    suspend fun saveBankDetails(details: BankDetailsDto): Result<Unit> = apiCall { api.saveBankDetails(details) }

    suspend fun getAccountStatus(): Result<AccountStatusDto> = apiCall { api.getAccountStatus() }

    private suspend fun answer(call: suspend () -> ApiResponse<Unit>): ApiResponse<Unit> =
        try { call() } catch (e: Exception) { ApiResponse(false, e.message) }
}
