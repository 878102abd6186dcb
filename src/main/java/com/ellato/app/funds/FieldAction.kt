/*
 * Routes one UI callback value into FundsViewModel state, chosen by the integer kind, so one
 * Function1 type can act as a text-field handler, a flag setter or a payment-activity result
 * handler. Text kinds clean their input before storing it. The payment path needs the pending UPI
 * id and amount to be in state already. It reads status and transaction fields from the returned
 * intent and classifies the outcome. Then it either sends a payment or status request through
 * fundsRepository on viewModelScope, or writes a message and clears the pending fields.
 */
package com.ellato.app.funds

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implementing Function1 lets an instance be passed wherever an (Any?) -> Unit callback is
 * expected.
 */
class FieldAction(
    val viewModel: FundsViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    /**
     * Each kind casts newValue to the type it expects, so a value of another type throws
     * ClassCastException. Any kind outside 0..12 is treated as an amount string.
     */
    override fun invoke(newValue: Any?) {
        when (kind) {
            0 -> viewModel.updateField("holder", newValue as String)
            // Keeps only digits, so "12-34 56" becomes "123456".
            1 -> viewModel.updateField("accNum", (newValue as String).filter { it.isDigit() })
            // Uppercases and cuts to 11 characters, so "abcd0123456789" becomes "ABCD0123456".
            2 -> viewModel.updateField("ifsc", (newValue as String).uppercase().take(11))
            3 -> viewModel.updateField("bank", newValue as String)
            4 -> viewModel.updateField("upi", (newValue as String).trim())
            5 -> onPaymentResult(newValue as ActivityResult)
            6 -> {
                // Digits only, at most six: "12,34567" becomes "1234567" and then "123456".
                val amount = (newValue as String).filter { it.isDigit() }.take(6)
                viewModel.state.update { it.copy(amountInput = amount) }
            }
            7 -> {
                val referenceId = newValue as String
                viewModel.state.update { it.copy(referenceId = referenceId) }
            }
            8 -> viewModel.setReference(newValue as String)
            9 -> viewModel.setReference(newValue as String)
            10 -> viewModel.setAmount(newValue as String)
            11 -> viewModel.setProcessing(newValue as Boolean)
            12 -> viewModel.setProcessing(newValue as Boolean)
            else -> viewModel.setAmount(newValue as String)
        }
    }

    /**
     * If pendingUpiId or pendingAmount is null, it reports an error and contacts no server.
     */
    private fun onPaymentResult(result: ActivityResult) {
        val pendingUpi = viewModel.state.value.pendingUpiId
        if (pendingUpi == null) {
            viewModel.state.update { it.copy(error = "No pending transaction found") }
            return
        }

        val pendingAmount = viewModel.state.value.pendingAmount
        if (pendingAmount == null) {
            viewModel.state.update { it.copy(error = "No pending amount found") }
            return
        }

        val upiName = viewModel.state.value.payerName
        // Collect intent extras and the result URI's query parameters (prefixed with "uri_")
        val params = LinkedHashMap<String, String>()
        val intent = result.data
        if (intent != null) {
            // Every extra is turned into a string, and a null extra value is stored as an empty
            // string.
            intent.extras?.keySet()?.forEach { key ->
                params[key] = intent.extras?.get(key)?.toString() ?: ""
            }
            intent.data?.let { data ->
                for (name in data.queryParameterNames) {
                    params["uri_$name"] = data.getQueryParameter(name) ?: ""
                }
            }
        }
        val uri = intent?.data
        // Each field is looked up under several casings in params first. Status and txnId then
        // fall back to reading the result URI directly.
        val statusText = firstValue(params, "status", "Status", "STATUS") ?: uri?.getQueryParameter("Status") ?: uri?.getQueryParameter("status")
        val txnIdParam = firstValue(params, "txnId", "txnid", "TXNID", "TxnId") ?: uri?.getQueryParameter("txnId") ?: uri?.getQueryParameter("txnid")
        val approvalRef = firstValue(params, "ApprovalRefNo", "approvalrefno", "APPROVALREFNO", "approvalRefNo")
        firstValue(params, "txnRef", "txnref", "TXNREF", "tr")
        val responseCode = firstValue(params, "responseCode", "responsecode", "RESPONSECODE", "ResponseCode")

        // The status text decides first, then the response code, then the activity result code
        val normalizedStatus = if (statusText != null && !statusText.isBlank()) statusText.lowercase(Locale.ROOT).trim() else null
        val trimmedCode = if (responseCode != null && !responseCode.isBlank()) responseCode.trim() else null
        // For example, with no status text and no response code, RESULT_OK gives PENDING and
        // RESULT_CANCELED gives CANCELLED. A response code outside successResponseCodes never
        // gives FAILURE; it falls through to the result-code checks.
        val status = when {
            normalizedStatus != null && normalizedStatus in successStatuses -> PaymentStatus.SUCCESS
            normalizedStatus != null && normalizedStatus in failureStatuses -> PaymentStatus.FAILURE
            normalizedStatus != null && normalizedStatus in cancelledStatuses -> PaymentStatus.CANCELLED
            normalizedStatus != null && normalizedStatus in submittedStatuses -> PaymentStatus.SUBMITTED
            trimmedCode != null && trimmedCode in successResponseCodes -> PaymentStatus.SUCCESS
            result.resultCode == Activity.RESULT_OK -> PaymentStatus.PENDING
            result.resultCode == Activity.RESULT_CANCELED -> PaymentStatus.CANCELLED
            else -> PaymentStatus.UNKNOWN
        }
        // The approval reference takes precedence over the txnId parameter, and both may be null.
        val txnId = approvalRef ?: txnIdParam
        // A blank note falls back to defaultNote, and if that is blank too, note stays null.
        val note = viewModel.state.value.note?.takeIf { it.isNotBlank() }
            ?: viewModel.state.value.defaultNote?.takeIf { it.isNotBlank() }
        when (status) {
            PaymentStatus.SUCCESS -> {
                // The request runs on viewModelScope, so the state updates inside happen only
                // after the server replies, and they are dropped if the scope is cancelled first.
                viewModel.viewModelScope.launch {
                    val response = viewModel.fundsRepository.submitFundsPayment(SubmitUpiPaymentRequest(amount = pendingAmount, upiId = pendingUpi, txnId = txnId, upiName = upiName, note = note))
                    if (response.success) {
                        // After a confirmed deposit, all pending payment fields and the typed
                        // amount are reset and the sheet closes. Pending deposits are reloaded
                        // only when a mobile number is present, and history and balance are
                        // refreshed.
                        viewModel.state.update { it.copy(isProcessing = false, error = "Funds added successfully!", pendingAmount = null, pendingUpiId = null, payerName = null, note = null, defaultNote = null, amountInput = "", showPaymentSheet = false, selectedUpiApp = null, pendingDeposits = if (viewModel.hasText(viewModel.state.value.mobileNumber)) viewModel.fundsRepository.getPendingDeposits(viewModel.state.value.mobileNumber!!).toList() else emptyList()) }
                        viewModel.loadHistory()
                        viewModel.loadBalance()
                    } else {
                        viewModel.state.update { it.copy(isProcessing = false, error = "Payment received but deposit failed. Please contact support with transaction ID: $txnId") }
                    }
                }
            }
            // Failure and cancel both drop the pending UPI id, amount and note, so a retry starts
            // fresh. Only failure also clears the typed amount.
            PaymentStatus.FAILURE -> viewModel.state.update { it.copy(error = "Payment failed. Please try again.", amountInput = "", pendingUpiId = null, pendingAmount = null, note = null) }
            PaymentStatus.CANCELLED -> viewModel.state.update { it.copy(error = "Payment cancelled", pendingUpiId = null, pendingAmount = null, note = null) }
            PaymentStatus.PENDING, PaymentStatus.SUBMITTED -> {
                // A pending or submitted result is reported to the server only when there is a
                // transaction reference. Without one, the user just sees the unclear-status
                // message.
                if (txnId != null) {
                    viewModel.viewModelScope.launch {
                        val response = viewModel.fundsRepository.submitFundsStatusRequest(SubmitUpiStatusRequest(upiId = pendingUpi, txnRef = txnId, amount = pendingAmount, payerName = upiName, note = note))
                        if (response.success) {
                            viewModel.state.update { it.copy(isProcessing = false, error = "Pending approval. We will update once confirmed.", pendingAmount = null, pendingUpiId = null, payerName = null, note = null, defaultNote = null, amountInput = "", showPaymentSheet = false, selectedUpiApp = null, pendingDeposits = if (viewModel.hasText(viewModel.state.value.mobileNumber)) viewModel.fundsRepository.getPendingDeposits(viewModel.state.value.mobileNumber!!).toList() else emptyList()) }
                        } else {
                            viewModel.state.update { it.copy(isProcessing = false, error = "Payment status unclear. Contact support if amount was deducted.") }
                        }
                    }
                } else {
                    viewModel.state.update { it.copy(error = "Payment status unclear. Contact support if amount was deducted.", pendingUpiId = null, pendingAmount = null, note = null) }
                }
            }
            // UNKNOWN covers result codes other than RESULT_OK and RESULT_CANCELED when neither
            // the status text nor the response code matched.
            PaymentStatus.UNKNOWN -> viewModel.state.update { it.copy(error = "Payment status unclear. Contact support if amount was deducted.", pendingUpiId = null, pendingAmount = null, note = null) }
        }
    }
}
