/*
 * Drives the betting screens as Compose UI under Robolectric, on a fixed 360x640dp screen with
 * native graphics. Bids are placed against the shared test backend, and the test then checks what
 * the server recorded. Each test logs in a fresh user with a starting balance and calls serverTime
 * before rendering, because the market's open sessions depend on it. It then enters bids with add
 * and sends them with submit. bidsOf reduces the server's bid book to game type, session, number
 * and amount strings for one user, so the assertions compare plain lists. Screenshots are saved at
 * the visually interesting states.
 */
package com.ellato.app.funds

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ellato.app.server.book
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BetScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = TestBackend.server
    private val app = TestBackend.app

    /**
     * A null numberField skips typing a number, for screens where digits are picked by tapping.
     * The points field is found as an editable node whose text contains "Points", since the label
     * is only part of its text.
     */
    private fun add(numberField: String?, number: String, points: String) {
        numberField?.let { rule.onNodeWithText(it).performTextInput(number) }
        rule.onNode(hasSetTextAction() and hasText("Points", substring = true)).performTextInput(points)
        rule.onNodeWithText("Add Bids").performClick()
    }

    /** Submits once the market's sessions are known and returns the dialog's text, closing it. */
    private fun submit(answer: String): String {
        // Clicking before the button is enabled would do nothing, so the wait comes first.
        rule.waitFor(hasText("Submit") and isEnabled())
        rule.onNodeWithText("Submit").performClick()
        rule.waitForText(answer)
        rule.onNodeWithText("OK").performClick()
        return answer
    }

    /**
     * Filters by user id because every test shares one server bid book.
     */
    private fun bidsOf(userId: Long) = server.book.bids.filter { it.userId == userId }.map { listOf(it.gameType, it.session, it.number, "${it.amount}") }

    @Test
    fun singleDigitBetIsPlacedAndTheBalanceDrops() {
        val user = TestBackend.login("9820000001", 100.0)
        serverTime(8)
        rule.setContent { SingleDigitBet(1, "Sunrise", {}, null) }
        add("Digit (0-9)", "5", "20")
        // The summary counts bids and points before anything reaches the server.
        rule.onNodeWithText("Bids: 1   Points: 20").assertExists()
        rule.saveScreenshot("bid_entry")
        // 100 minus the 20 points bid leaves 80.0.
        submit("Wallet balance: ₹80.0")
        assertEquals(listOf(listOf("SINGLE_DIGIT", "OPEN", "5", "20")), bidsOf(user.id))
        assertEquals(80.0, app.walletManager.walletState.value.balance, 0.0)
        // After a successful submit the local bid list is emptied.
        rule.onNodeWithText("Bids: 0   Points: 0").assertExists()
    }

    @Test
    fun theServerRefusesANumberOfTheWrongShapeAndPointsBelowTheMinimum() {
        val user = TestBackend.login("9820000002", 100.0)
        serverTime(8)
        rule.setContent { HalfSangam(1, "Sunrise", "HALF_SANGAM", {}, null) }
        // The screen accepts a two-digit close part, and it is the server that rejects the shape
        // with its own message.
        add("Open Panna-Close Digit (123-4)", "123-45", "10")
        submit("123-45 is not a valid Half Sangam number")
        // Removes the refused bid so the next submit sends only the new one.
        rule.onNodeWithContentDescription("Delete").performClick()
        add("Open Panna-Close Digit (123-4)", "123-4", "5")
        // 5 points is under the minimum of 10, and again the refusal comes from the server.
        submit("Minimum bid amount is ₹10")
        assertEquals(emptyList<List<String>>(), bidsOf(user.id))
        // Neither refused submit records a bid or moves the balance.
        assertEquals(100.0, user.balance, 0.0)
    }

    @Test
    fun spDpTpBatchPlacesEachKindsPannasOfTheDigit() {
        val user = TestBackend.login("9820000003", 1000.0)
        serverTime(8)
        rule.setContent { BetScreen(1, "Sunrise", {}) }
        // The third toggleable control switches the screen to the SP DP TP batch mode.
        rule.onAllNodes(isToggleable())[2].performClick()
        add("Digit (0-9)", "5", "10")
        // One digit at 10 points expands to 21 bids, one per matching panna, so 21 × 10 = 210
        // points.
        rule.onNodeWithText("Bids: 21   Points: 210").assertExists()
        rule.saveScreenshot("sp_dp_tp")
        submit("All SP DP TP bets placed successfully!")
        val placed = bidsOf(user.id)
        assertEquals(mapOf("SINGLE_PANNA" to 12, "DOUBLE_PANNA" to 9), placed.groupingBy { it[0] }.eachCount())
        // Each placed panna's digit sum ends in the chosen digit: a panna whose digits add up to
        // 15 gives 15 % 10 = 5.
        assertEquals(true, placed.all { (it[2].sumOf { c -> c - '0' } % 10) == 5 })
        // 1000 minus 210 leaves 790.0.
        assertEquals(790.0, user.balance, 0.0)
    }

    @Test
    fun dpMotorBetsGoToTheCloseSessionWhenOnlyItIsOpen() {
        val user = TestBackend.login("9820000004", 100.0)
        serverTime(10)
        rule.setContent { DpMotorBet(1, "Sunrise", {}, null) }
        // Under this server time only the close session is open, so the screen selects CLOSE once
        // the sessions load.
        rule.waitFor(hasText("CLOSE") and isSelected())
        rule.onNodeWithText("OPEN").assertIsNotEnabled()
        add("Panna (123)", "112", "10")
        rule.saveScreenshot("dp_motor")
        submit("Wallet balance: ₹90.0")
        assertEquals(listOf(listOf("DP_MOTOR", "CLOSE", "112", "10")), bidsOf(user.id))
    }

    @Test
    fun pairBidsStartAtTenAndReviewModeKeepsThemOnThePhone() {
        val user = TestBackend.login("9820000005", 100.0)
        serverTime(8)
        // The market id lives in Compose state and keys the screen, so changing it discards
        // JodiBet's state and builds a new one. Market 0 is shown under the "FUN JODI" title.
        var market by mutableStateOf(1L)
        rule.setContent { key(market) { JodiBet(market, if (market == 0L) "FUN JODI" else "Sunrise", {}, null) } }
        rule.onNodeWithContentDescription("First 3").performClick()
        rule.onNodeWithContentDescription("Second 5").performClick()
        // A 9-point bid is refused locally, so the totals stay at zero.
        add(null, "", "9")
        rule.onNodeWithText("Bids: 0   Points: 0").assertExists()
        // The typed "0" lands after the 9 left in the field, making 90 points.
        rule.onNode(hasSetTextAction() and hasText("Points", substring = true)).performTextInput("0")
        rule.onNodeWithText("Add Bids").performClick()
        rule.onNodeWithText("Bids: 1   Points: 90").assertExists()
        rule.saveScreenshot("jodi")
        // 100 minus 90 leaves 10.0.
        submit("Wallet balance: ₹10.0")
        assertEquals(listOf(listOf("JODI_DIGIT", "OPEN", "35", "90")), bidsOf(user.id))

        market = 0L
        rule.waitForText("FUN JODI")
        rule.onNodeWithContentDescription("Second 7").performClick()
        add(null, "", "20")
        // The new bid appears in the list, but there is no Submit button and the server still
        // holds only the first bid.
        rule.onAllNodesWithText("₹20").fetchSemanticsNodes().let { assertEquals(1, it.size) }
        rule.onNodeWithText("Submit").assertDoesNotExist()
        assertEquals(1, bidsOf(user.id).size)
    }
}
