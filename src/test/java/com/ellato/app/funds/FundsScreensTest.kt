/*
 * Renders the funds screens under Robolectric and checks them against the shared test backend. It
 * covers the hub and its history sheet, deposits by bank transfer and by UPI app, withdrawals,
 * bank details, and the support tab. Each test logs in a fresh user, seeds the server-side record
 * (balance, fund requests, bank details) directly, renders a composable, and waits for text that
 * only appears once data has loaded. Tests that end on a second screen flip a mutableStateOf flag
 * read inside setContent, so the same composition switches to the account statement and shows the
 * new passbook entry. Money assertions read the server's user record, not the UI.
 */
package com.ellato.app.funds

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.ellato.app.server.FundRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FundsScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Polls the semantics tree for up to ten seconds until some node shows the text, because data
     * arrives asynchronously.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Replaces the field's whole text, so retyping a field does not append to the old value.
     */
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextReplacement(text)

    @Test
    fun hubShowsTheBalanceAndItsHistorySheetListsTheRequests() {
        val user = TestBackend.login("9100000001", balance = 1500.0)
        // The two requests have different statuses so the sheet's status labels can be checked:
        // PENDING shows as "Pending" and PAID as "Approved".
        user.fundRequests += FundRequest("D1", "DEPOSIT", 500.0, "UPI", "PENDING", "T1")
        user.fundRequests += FundRequest("W2", "WITHDRAW", 700.0, "BANK", "PAID", "")
        val clicks = mutableListOf<String>()
        rule.setContent { FundsScreen(onDepositClick = { clicks += "deposit" }, onWithdrawClick = { clicks += "withdraw" }, onBankDetailsClick = { clicks += "bank" }) }
        // 1500.0 is shown with a thousands separator and two decimals.
        waitFor("₹1,500.00")
        // Each button must call its own callback, and the recorded order proves which fired.
        listOf("Add Fund", "Withdraw Fund", "Bank Details").forEach { rule.onNodeWithText(it).performClick() }
        assertEquals(listOf("deposit", "withdraw", "bank"), clicks)
        rule.onNodeWithText("Fund History").performClick()
        waitFor("Pending")
        rule.onNodeWithText("Approved").assertExists()
        rule.onNodeWithText("₹700.00").assertExists()
        rule.saveScreenshot("funds_hub_history")
        rule.onNodeWithContentDescription("Close").performClick()
        // The sheet counts as closed only once its "Pending" row has left the tree.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Pending").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun fundHistoryRouteListsTheRequests() {
        val user = TestBackend.login("9100000002")
        // A FAILED request is shown as "Rejected".
        user.fundRequests += FundRequest("D3", "DEPOSIT", 250.0, "UPI", "FAILED", "T3")
        var back = 0
        rule.setContent { HistoryScreens.fundHistory({ back++ }, null) }
        waitFor("Rejected")
        rule.onNodeWithText("₹250.00").assertExists()
        rule.saveScreenshot("fund_history")
        rule.onNodeWithContentDescription("Close").performClick()
        // Close calls the back callback exactly once.
        assertEquals(1, back)
    }

    @Test
    fun depositByHandIsSubmittedAndVerifiedAsPending() {
        val user = TestBackend.login("9100000003")
        rule.setContent { DepositComposables.DepositScreen({}, null) }
        waitFor("Bank transfer")
        rule.onNodeWithText("Bank transfer").performClick()
        type("Bank reference (UTR)", "UTR98765")
        type("Amount", "50")
        rule.onNodeWithText("Submit Transfer").performClick()
        // 50 is below the allowed range, so the form shows the range and submits nothing.
        waitFor("Enter an amount between ₹100 and ₹50000")
        type("Amount", "500")
        rule.saveScreenshot("deposit_by_hand")
        rule.onNodeWithText("Submit Transfer").performClick()
        waitFor("Payment submitted for verification")
        val request = user.fundRequests.single()
        // A manual transfer is stored as PENDING with the typed UTR as its transaction id.
        assertEquals("PENDING" to "UTR98765", request.status to request.transactionId)
        // A pending transfer does not credit the wallet, so the balance stays 0.0.
        assertEquals(0.0, user.balance, 0.0)
    }

    @Test
    fun upiResultOfSuccessCreditsTheWalletAndThePassbook() {
        val user = TestBackend.login("9100000004")
        var statement by mutableStateOf(false)
        // The flag switches the same composition to the statement later, after the deposit, so the
        // passbook entry can be checked.
        rule.setContent { if (statement) AccountStatementScreen.content(ComposeAction {}, null) else DepositComposables.DepositScreen({}, null) }
        // The payee id comes from the backend config, so its appearance means the screen has
        // loaded.
        waitFor("wallet@upi")
        type("Amount", "300")
        rule.onNodeWithText("Add Cash • ₹300").performClick()
        val activity = shadowOf(rule.activity)
        // The Add Cash button starts an activity for result, and the shadow records that launch.
        val started = activity.nextStartedActivityForResult
        // The launch intent's URI carries the payee in pa and the amount in am, formatted with two
        // decimals: 300 becomes "300.00".
        assertEquals("wallet@upi" to "300.00", started.intent.data!!.getQueryParameter("pa") to started.intent.data!!.getQueryParameter("am"))
        // Feeds back a result URI with Status=SUCCESS, which the screen reports to the backend as
        // a completed deposit.
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("upi://result?Status=SUCCESS&txnId=UPI42")))
        waitFor("Funds added successfully!")
        // The balance is credited by 300, and the txnId from the result URI is stored on the
        // request.
        assertEquals(300.0, user.balance, 0.0)
        assertEquals("UPI42", user.fundRequests.single().transactionId)
        statement = true
        waitFor("Deposit")
    }

    @Test
    fun withdrawalBelowTheMinimumIsRefusedAndOneWithinTheBalanceDebitsItAndThePassbook() {
        val user = TestBackend.login("9100000005", balance = 2000.0)
        // Seeds bank details as a JsonObject of string primitives, the shape the backend serves
        // back.
        user.bankDetails = JsonObject(mapOf("holderName" to "Asha Rao", "accountNumber" to "12345678901", "ifscCode" to "SBIN0001234", "bankName" to "SBI", "upiId" to "").mapValues { JsonPrimitive(it.value) })
        var accountDetails = 0
        var statement by mutableStateOf(false)
        rule.setContent { if (statement) AccountStatementScreen.content(ComposeAction {}, null) else DateFormatter.WithdrawScreen({}, { accountDetails++ }, null, null) }
        // The account number is shown masked down to its last four digits.
        waitFor("A/c: ••••8901")
        rule.onNodeWithText("Minimum withdrawal: ₹500").assertExists()
        rule.onNode(hasSetTextAction()).performTextReplacement("100")
        rule.onNodeWithText("I accept the withdrawal terms and conditions").performScrollTo().performClick()
        // With terms accepted, an amount of 100 is still below the 500 minimum, so Submit stays
        // disabled.
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextReplacement("600")
        rule.saveScreenshot("withdraw")
        rule.onNodeWithText("Submit").performScrollTo().assertIsEnabled().performClick()
        waitFor("Withdrawal request submitted")
        // The withdrawal is debited at once: 2000 minus 600 leaves 1400.
        assertEquals(1400.0, user.balance, 0.0)
        waitFor("Recent Withdrawals")
        // Tapping the masked account in the recent list calls the account-details callback.
        rule.onAllNodesWithText("A/c: ••••8901")[0].performClick()
        assertEquals(1, accountDetails)
        statement = true
        waitFor("Withdrawal")
    }

    @Test
    fun bankDetailsThatDifferShowTheirSnackbarAndValidOnesAreSavedAndReadBack() {
        val user = TestBackend.login("9100000006")
        rule.setContent { OutlinedInputField.BankDetailsScreen({}, null) }
        waitFor("Save Details")
        type("Account Holder Name", "Asha Rao")
        type("Account Number", "12345678901")
        // The confirmation differs from the account number in its last digit.
        type("Confirm Account Number", "12345678900")
        // The IFSC is typed in lower case, and the stored value is upper case.
        type("IFSC Code", "sbin0001234")
        type("Bank Name", "State Bank")
        rule.onNodeWithText("Save Details").performScrollTo().performClick()
        // The mismatch message first shows twice, as the field error and as the snackbar. The next
        // wait sees the snackbar leave so only the field error remains.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Account numbers do not match").fetchSemanticsNodes().size == 2 }
        rule.saveScreenshot("bank_details_mismatch")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Account numbers do not match").fetchSemanticsNodes().size == 1 }
        type("Confirm Account Number", "12345678901")
        rule.onNodeWithText("Save Details").performScrollTo().performClick()
        waitFor("Bank details saved")
        assertEquals("SBIN0001234", (user.bankDetails!!["ifscCode"] as JsonPrimitive).content)
        // A new FundsViewModel loads the saved details from the server, which proves they
        // persisted beyond this screen.
        val again = TestBackend.viewModel<FundsViewModel>()
        awaitMain { again.uiState.value.isDataLoaded }
        assertEquals("Asha Rao" to "12345678901", again.uiState.value.holderName to again.uiState.value.accountNumber)
    }

    @Test
    fun supportTabCallsAndChatsWithTheConfigNumber() {
        TestBackend.login("9100000007")
        // Loads config first so the support actions use the configured number.
        runBlocking { TestBackend.app.configRepository.loadConfig() }
        var played = 0
        rule.setContent { SupportTab { played++ } }
        // The intents are started on the application context, so the application's shadow records
        // them.
        val app = shadowOf(TestBackend.app)
        rule.onNodeWithText("Call").performClick()
        // Call starts ACTION_DIAL with a tel URI that keeps the number's leading plus.
        assertEquals(Intent.ACTION_DIAL to "tel:+919000000000", app.nextStartedActivity.let { it.action to it.dataString })
        rule.onNodeWithText("Chat").performClick()
        // Chat opens a URI for the same number without the plus.
        assertEquals("https://wa.me/919000000000", app.nextStartedActivity.dataString)
        rule.onNodeWithText("Play").performClick()
        assertEquals(1, played)
        rule.saveScreenshot("support")
    }
}
