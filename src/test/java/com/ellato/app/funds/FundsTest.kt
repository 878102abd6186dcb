/*
 * Tests FundsViewModel and WalletViewModel directly against the shared test backend, with no UI.
 * It covers deposits, deposit verification, withdrawals, bank details, UPI activity results and
 * the payment-method name mapping. funds() builds a view model and waits until it has loaded and
 * holds a positive minimum amount, since amount checks depend on that minimum. Inputs go in
 * through updateField, through FieldAction with a numeric selector, or by updating the view
 * model's state flow directly. Outcomes are read from uiState and from the server's user record.
 */
package com.ellato.app.funds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FundsTest {
    private val server = TestBackend.server

    /**
     * Waits on both flags because isDataLoaded alone may come before the minimum amount is set.
     */
    private fun funds(): FundsViewModel = TestBackend.viewModel<FundsViewModel>().also { vm -> awaitMain { vm.uiState.value.isDataLoaded && vm.uiState.value.minAmount > 0 } }

    private fun FundsViewModel.deposit(amount: String, reference: String) {
        // The amount goes through selector 6 and the reference through selector 8, as the later
        // checks of amountInput and transactionIdInput show.
        FieldAction(this, 6)(amount)
        FieldAction(this, 8)(reference)
        submitDepositRequest()
    }

    @Test
    fun depositReachesTheServerAndAFailingOneKeepsTheInputs() {
        val user = TestBackend.login("9000000001")
        val vm = funds()
        vm.deposit("500", "UTR0001")
        awaitMain { vm.uiState.value.isSuccess }
        assertEquals("PENDING", user.fundRequests.single().status)
        // A successful deposit clears the amount input.
        assertEquals("", vm.uiState.value.amountInput)
        // resetState clears isSuccess, so the next wait watches only the second attempt.
        vm.resetState()
        vm.deposit("50", "UTR0002")
        awaitMain { vm.uiState.value.error != null }
        assertEquals("Amount must be between ₹100 and ₹50000", vm.uiState.value.error)
        // A refused deposit keeps both inputs, so the user can correct them.
        assertEquals("50", vm.uiState.value.amountInput)
        assertEquals("UTR0002", vm.uiState.value.transactionIdInput)
        assertFalse(vm.uiState.value.isSuccess)
    }

    @Test
    fun depositConfirmEndsSuccessPendingOrFailed() {
        val user = TestBackend.login("9000000002")
        val vm = funds()
        val wallet = TestBackend.viewModel<WalletViewModel>()
        // Each round resets the form, deposits 1000 with an empty reference, takes the id of the
        // request it created, and verifies that id with the given reference.
        fun confirm(reference: String): FundsUiState {
            vm.resetState()
            vm.deposit("1000", "")
            awaitMain { vm.uiState.value.isSuccess }
            val order = user.fundRequests.last().id
            // verifyDepositSuspend is a suspend function, so it is launched in the view model's
            // own scope.
            vm.viewModelScope.launch { vm.verifyDepositSuspend(order, reference) }
            awaitMain { vm.uiState.value.transactionStatus != null && !vm.uiState.value.isVerifyingTransaction }
            // Clears transactionStatus after reading it, so the next round's wait cannot match the
            // old result.
            return vm.uiState.value.also { vm.state.update { it.copy(transactionStatus = null) } }
        }
        // A 12-digit reference succeeds and credits the wallet, which the WalletViewModel sees as
        // a balance of 1000.0.
        val success = confirm("123456789012")
        assertEquals("SUCCESS", success.transactionStatus)
        assertTrue(success.isSuccess)
        awaitMain { wallet.walletState.value.balance == 1000.0 }
        val pending = confirm("UTR98765")
        assertEquals("PENDING", pending.transactionStatus)
        assertEquals("Payment submitted for verification", pending.transactionMessage)
        val failed = confirm("12")
        assertEquals("FAILED", failed.transactionStatus)
        assertEquals("Invalid transaction reference", failed.transactionMessage)
        // The pending and failed rounds add nothing, so the balance stays at the 1000 from the
        // first round.
        assertEquals(1000.0, user.balance, 0.0)
    }

    @Test
    fun withdrawMapsTheMethodAndShowsRefusals() {
        val user = TestBackend.login("9000000003", balance = 2000.0)
        val vm = funds()
        vm.updateField("method", "Hand delivery")
        vm.updateField("amount", "600")
        vm.submitWithdraw()
        // An unknown method is refused immediately, with no server round trip, so no wait is
        // needed.
        assertEquals("Invalid withdraw method: Hand delivery", vm.uiState.value.error)
        vm.clearError()
        vm.updateField("method", "Google Pay")
        vm.submitWithdraw()
        awaitMain { vm.uiState.value.error != null }
        // A known method with no saved account is refused by the server.
        assertEquals("Add your account details to withdraw.", vm.uiState.value.error)
        vm.clearError()
        // An empty JsonObject is enough to pass the server's account-details check.
        user.bankDetails = kotlinx.serialization.json.JsonObject(emptyMap())
        vm.updateField("amount", "5000")
        vm.submitWithdraw()
        awaitMain { vm.uiState.value.error != null }
        // 5000 exceeds the 2000 balance.
        assertEquals("Insufficient balance", vm.uiState.value.error)
        vm.updateField("amount", "600")
        vm.submitWithdraw()
        awaitMain { vm.uiState.value.withdrawSubmitted && vm.uiState.value.fundRequests.isNotEmpty() }
        // The displayed method name is mapped to the server code UPI_GPAY.
        assertEquals("UPI_GPAY", user.fundRequests.single().method)
        // 2000 minus 600 leaves 1400.
        assertEquals(1400.0, vm.uiState.value.balance, 0.0)
        assertEquals("WITHDRAW", vm.uiState.value.fundRequests.single().type)
    }

    @Test
    fun bankDetailsAreSavedAndReadBack() {
        TestBackend.login("9000000004")
        val vm = funds()
        vm.saveBankDetails(BankDetailsDto("Asha Rao", "12345678901", "SBIN0001234", "State Bank", "asha@upi"))
        awaitMain { vm.uiState.value.bankDetailsSaved }
        val again = funds()
        assertEquals("SBIN0001234", again.uiState.value.ifscCode)
        assertEquals("Asha Rao", again.uiState.value.holderName)
        // A short account number and a malformed IFSC are sent on purpose, and the reported error
        // is the IFSC check's.
        vm.saveBankDetails(BankDetailsDto("Asha Rao", "1", "BAD", "x", ""))
        awaitMain { vm.uiState.value.error != null }
        assertEquals("Invalid IFSC code", vm.uiState.value.error)
    }

    @Test
    fun upiResultIsSettledBySuccessFailureOrCancel() {
        val user = TestBackend.login("9000000005")
        val vm = funds()
        fun paid(resultCode: Int, data: Intent?): FundsUiState {
            // Seeds a pending UPI payment before each result. Success is also reported through the
            // error field, so the wait works for every outcome.
            vm.state.update { it.copy(pendingUpiId = "wallet@upi", pendingAmount = 300.0, payerName = "Asha", error = null) }
            // Selector 5 takes the ActivityResult that the UPI app returns.
            FieldAction(vm, 5)(ActivityResult(resultCode, data))
            awaitMain { vm.uiState.value.error != null }
            return vm.uiState.value
        }
        // The result URI carries txnId T1, but the recorded transaction id is AR1 from the
        // ApprovalRefNo extra, so the extra wins.
        val success = paid(Activity.RESULT_OK, Intent().setData(Uri.parse("upi://result?Status=SUCCESS&txnId=T1")).putExtra("ApprovalRefNo", "AR1"))
        assertEquals("Funds added successfully!", success.error)
        assertNull(success.pendingUpiId)
        awaitMain { vm.uiState.value.balance == 300.0 }
        assertEquals("AR1", user.fundRequests.single().transactionId)
        // The status can also arrive as an intent extra with no data URI.
        assertEquals("Payment failed. Please try again.", paid(Activity.RESULT_OK, Intent().putExtra("Status", "FAILURE")).error)
        assertEquals("Payment cancelled", paid(Activity.RESULT_CANCELED, null).error)
        vm.state.update { it.copy(pendingUpiId = null) }
        FieldAction(vm, 5)(ActivityResult(Activity.RESULT_OK, null))
        // With no pending UPI id the result is rejected immediately, so no wait is needed.
        assertEquals("No pending transaction found", vm.uiState.value.error)
    }

    @Test
    fun resolvePaymentMethodPrefersTheAppName() {
        // When the second argument names a known payment app, it wins over the method code, as in
        // the first case. A null or blank name falls back to the method code, matched
        // case-insensitively, and "BANK_TRANSFER" becomes "BANK". An unrecognised name gives "UPI"
        // whatever the code, and so do two nulls.
        val resolve = FundsViewModel.Companion::resolvePaymentMethod
        assertEquals("PHONEPE", resolve("GPAY", "PhonePe"))
        assertEquals("GPAY", resolve(null, "Google Pay"))
        assertEquals("PAYTM", resolve(null, "Paytm"))
        assertEquals("UPI", resolve("BANK", "BHIM"))
        assertEquals("GPAY", resolve("google_pay", " "))
        assertEquals("PHONEPE", resolve("PhonePe", null))
        assertEquals("PAYTM", resolve("paytm", null))
        assertEquals("BANK", resolve("BANK_TRANSFER", null))
        assertEquals("ALL_UPI", resolve("all_upi", null))
        assertEquals("UPI", resolve(null, null))
    }
}
