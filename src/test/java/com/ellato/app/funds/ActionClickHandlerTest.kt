/*
 * Calls two ActionClickHandler overloads directly, without composing any UI. The funds handler
 * checks a FundsUiState and the confirm field, reports the first problem as a snackbar message and
 * otherwise saves through FundsViewModel. The pair-bid handler adds or replaces a PairBid built
 * from two digit states and an amount. Dispatchers.Unconfined starts the handler's coroutine on
 * the calling thread, so a snackbar it shows is already current when the call returns.
 */
package com.ellato.app.funds

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import com.dorvatec.sattamatka.ui.screens.bid.BidViewModel
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionClickHandlerTest {
    @get:Rule val drain = DrainMainLooper()

    @Test
    fun bankDetailsFormIsCheckedThenSaved() {
        TestBackend.login("9000000006")
        val vm = TestBackend.viewModel<FundsViewModel>()
        val host = SnackbarHostState()
        val confirm = mutableStateOf("")
        // Returns the shown message, or null when none is shown, and dismisses it so that the next
        // call starts clear.
        fun submitted(form: FundsUiState): String? {
            ActionClickHandler(CoroutineScope(Dispatchers.Unconfined), vm, mutableStateOf(form), host, confirm)()
            return host.currentSnackbarData?.also { it.dismiss() }?.visuals?.message
        }
        val full = FundsUiState(holderName = "Asha Rao", accountNumber = "12345678901", ifscCode = "SBIN0001234", bankName = "State Bank")
        assertEquals("Enter your bank details or a UPI ID", submitted(FundsUiState()))
        assertEquals("Enter the account holder's name", submitted(full.copy(holderName = " ")))
        assertEquals("Enter the account number", submitted(full.copy(accountNumber = "")))
        // The complete form still fails because confirm is empty; from the next line on, the two
        // match.
        assertEquals("Account numbers do not match", submitted(full))
        confirm.value = "12345678901"
        assertEquals("Enter the IFSC code", submitted(full.copy(ifscCode = "")))
        assertEquals("Enter the bank name", submitted(full.copy(bankName = "")))
        assertEquals("Enter a valid UPI ID", submitted(FundsUiState(upiId = "asha@")))
        // The index doubles as the field kind, 0 to 4; the IFSC is typed in lower case and the UPI
        // ID is padded with spaces.
        listOf("Asha Rao", "12345678901", "sbin0001234", "State Bank", " 9876543210 ").forEachIndexed { kind, text -> FieldAction(vm, kind)(text) }
        assertEquals(null, submitted(vm.uiState.value))
        awaitMain { vm.uiState.value.bankDetailsSaved }
        // The server stores the IFSC in upper case; the trim strips the quotes around the JSON
        // string value.
        assertEquals("SBIN0001234", TestBackend.server.users.getValue("9000000006").bankDetails?.get("ifscCode")?.toString()?.trim('"'))
    }

    @Test
    fun pairBidIsAddedOrReplacedFromTenUp() {
        val bidVm = BidViewModel()
        val first = mutableStateOf(3)
        val second = mutableStateOf<Int?>(5)
        val amount = mutableStateOf("20")
        val bids = mutableStateOf(listOf<PairBid>())
        val add = ActionClickHandler(bidVm, first, second, amount, bids)
        add()
        // The id is the hash of "first-second", so the same pair always maps to one id and a
        // second add replaces the bid rather than appending one.
        val id = "3-5".hashCode()
        assertEquals(listOf(PairBid(3, 5, id, "20")), bids.value)
        assertEquals("", amount.value)
        assertEquals("20", bidVm.bidAmounts.value[id.toString()])
        amount.value = "50"
        add()
        assertEquals(listOf(PairBid(3, 5, id, "50")), bids.value)
        amount.value = "9"
        add()
        amount.value = "1x"
        add()
        second.value = null
        amount.value = "40"
        // The amounts 9 and 1x, and a missing second digit, each leave the single bid in place;
        // the rejected amount text is not cleared.
        add()
        assertEquals(1, bids.value.size)
        assertEquals("40", amount.value)
    }
}
