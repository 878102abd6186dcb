/*
 * Holds the funds screens' single immutable state, which the FundsViewModel extensions replace
 * through copy. It also holds the serializable bodies for submitting a UPI payment and its status,
 * and sets of status words. The defaults describe a screen before any load: zero balance and
 * limits, empty lists, withdrawals open and the account unverified. The word sets hold lower-case
 * strings only, so a reply must be lower-cased before a lookup. firstValue skips blank values:
 * with Status mapped to a space, status mapped to failed, and the keys Status and status, it
 * returns failed. If no key qualifies, it returns null.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.remote.dto.FundRequestItem
import com.dorvatec.sattamatka.domain.model.DepositMethod
import kotlinx.serialization.Serializable

/** The funds screens' state: wallet, deposit form and UPI payment, withdraw form, bank details. */
data class FundsUiState(
    val balance: Double = 0.0,
    val isDataLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val error: String? = null,
    val fundRequests: List<FundRequestItem> = emptyList(),
    val mobileNumber: String? = null,
    // deposit
    val depositMethods: List<DepositMethod> = emptyList(),
    val depositMethod: String? = null,
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
    val amountInput: String = "",
    val amount: Double? = null,
    val transactionIdInput: String = "",
    val transactionRef: String? = null,
    val proofImage: String? = null,
    val nameInput: String = "",
    val noteEnabled: Boolean = false,
    val note: String? = null,
    val noteDraft: String? = null,
    val defaultNote: String? = null,
    val isSubmitting: Boolean = false,
    val isActionLoading: Boolean = false,
    val actionLoadingMessage: String? = null,
    val isSuccess: Boolean = false,
    val isVerifyingTransaction: Boolean = false,
    val verificationMessage: String? = null,
    val pendingOrderId: String? = null,
    val transactionStatus: String? = null,
    val transactionMessage: String? = null,
    val paymentUrl: String? = null,
    val paymentPayload: String? = null,
    // UPI app payment
    val pendingUpiId: String? = null,
    val pendingAmount: Double? = null,
    val payerName: String? = null,
    val showPaymentSheet: Boolean = false,
    val selectedUpiApp: String? = null,
    val pendingDeposits: List<FundRequestItem> = emptyList(),
    // withdraw
    val withdrawMethods: List<String> = emptyList(),
    val withdrawMethod: String = "",
    val withdrawAmount: String = "",
    val referenceId: String = "",
    val minWithdrawAmount: Double = 0.0,
    val withdrawTiming: WithdrawTiming = WithdrawTiming(),
    val termsAccepted: Boolean = false,
    val withdrawSubmitted: Boolean = false,
    val accountStatus: AccountStatus = AccountStatus(),
    // bank details
    val holderName: String = "",
    val accountNumber: String = "",
    val ifscCode: String = "",
    val bankName: String = "",
    val upiId: String = "",
    val isSaving: Boolean = false,
    val bankDetailsSaved: Boolean = false
)

/** Whether withdrawals are taken now. */
data class WithdrawTiming(val isChecking: Boolean = false, val isOpen: Boolean = true, val isBlocked: Boolean = false)

/** Whether the account may withdraw. */
data class AccountStatus(val isVerified: Boolean = false, val isUnderReview: Boolean = false, val isLoading: Boolean = false)

enum class PaymentStatus { SUCCESS, FAILURE, CANCELLED, SUBMITTED, PENDING, UNKNOWN }

/**
 * This is serialized with kotlinx.serialization, and txnId, upiName and note may be null.
 * FundsRepository.submitFundsPayment sends it through api.submitUpiPayment.
 */
@Serializable
data class SubmitUpiPaymentRequest(val amount: Double, val upiId: String, val txnId: String?, val upiName: String?, val note: String?)

/**
 * Unlike the payment request, txnRef is required here. FundsRepository.submitFundsStatusRequest
 * sends it through api.submitUpiStatus.
 */
@Serializable
data class SubmitUpiStatusRequest(val upiId: String, val txnRef: String, val amount: Double, val payerName: String?, val note: String?)

// The words UPI apps answer with, lower case.
val successStatuses = setOf("success", "successful", "completed")
val failureStatuses = setOf("failure", "failed", "declined")
/**
 * Both spellings of cancelled are listed, so either reply matches.
 */
val cancelledStatuses = setOf("cancelled", "canceled", "user_cancelled")
/**
 * Here pending is grouped with submitted rather than given a set of its own.
 */
val submittedStatuses = setOf("submitted", "pending")
/**
 * Codes are compared as exact strings, so a code with spaces or extra zeros does not match.
 */
val successResponseCodes = setOf("00", "0")

/** The first of [keys] that [params] holds with a non-blank value. */
fun firstValue(params: Map<String, String>, vararg keys: String): String? =
    keys.firstNotNullOfOrNull { key -> params[key]?.takeIf { it.isNotBlank() } }
