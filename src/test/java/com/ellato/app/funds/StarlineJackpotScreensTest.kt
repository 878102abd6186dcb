/*
 * Drives the starline and jackpot screens through Compose tests against the shared server. A
 * single composition switches screens through a page state, so each step sees the server state
 * that the step before left behind, such as a debited balance. Bets are typed into the visible
 * fields and placed with the button. Results come in through the admin call.
 */
package com.ellato.app.funds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.ellato.app.server.GameMarket
import com.ellato.app.server.extras
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StarlineJackpotScreensTest {
    /**
     * A lower order makes a rule the outer one, so DrainMainLooper wraps the compose rule's whole
     * run.
     */
    @get:Rule(order = 0) val drain = DrainMainLooper()
    @get:Rule(order = 1) val compose = createComposeRule()
    private val server = TestBackend.server

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performTextReplacement(text)
    /**
     * Waits up to ten seconds for any node with the text, and does not fail when several nodes
     * match.
     */
    private fun awaitText(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** Places a bet of [points] on [number] and waits for the server's answer. */
    private fun bet(number: String, points: String, answer: String) {
        type("Points", points)
        // The field is chosen by the number's length: two digits, such as 45, go in the jodi
        // field, and anything else goes in the digit or panna field.
        type(number.let { if (it.length == 2) "Jodi (two digits)" else "Digit or panna" }, number)
        // Requiring a click action picks the button out of all the nodes that read Place Bet.
        compose.onNode(hasText("Place Bet") and hasClickAction()).performClick()
        awaitText(answer)
    }

    @Test
    fun starlineSlotBetLowersTheBalanceAndAPastSlotRefuses() {
        atHalfPastNoon()
        server.extras.starlineMarkets.apply { clear(); add(GameMarket(1, "Mumbai Starline")); add(GameMarket(2, "Kalyan Starline", active = false)) }
        val user = loginNewUser(balance = 100.0)
        var picked: StarlineTimeSlotResponse? = null
        var page by mutableIntStateOf(0)
        compose.setContent {
            when (page) {
                0 -> StarlineScreen.content({ picked = it }, ComposeAction {}, ComposeAction {}, ComposeAction {}, null)
                1 -> SlotScreen.content(4, "13:00", ComposeAction {}, null)
                2 -> SlotScreen.content(1, "10:00", ComposeAction {}, null)
                else -> StarlineHistoryScreen.content(ComposeAction {}, null)
            }
        }
        awaitText("Kalyan Starline")
        compose.onNodeWithText("10:00").performClick() // past: not a link
        // The 13:00 slot lies below the first screen, so it is scrolled into view before the
        // click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("13:00"))
        compose.onNodeWithText("13:00").performClick()
        assertEquals(4L, picked?.actualId)

        page = 1
        awaitText("Mumbai Starline")
        type("Digit or panna", "123")
        type("Points", "20")
        // The bet is 20 points at 1:160 on a three-digit single panna, so the potential win is 20
        // × 160 = 3,200.
        awaitText("Single Panna · 1:160 · wins ₹3,200.00")
        compose.onNode(hasText("Place Bet") and hasClickAction()).performClick()
        awaitText("Bet placed")
        assertEquals(80.0, user.balance, 0.0)
        awaitText("Wallet ₹80.00")

        page = 2
        // Slot 1 at 10:00 has passed at 12:30, so the bet is refused and the balance stays at 80.
        bet("5", "10", "Betting closed for this slot")
        assertEquals(80.0, user.balance, 0.0)

        TestBackend.admin("result", """{"market":"Mumbai Starline","slot":"13:00","panna":"123"}""")
        page = 3
        awaitText("Mumbai Starline · 13:00")
        awaitText("Won ₹3,200.00")
        // The 13:00 result of 123 matches the bet, which adds 3,200 to the 80 left.
        assertEquals(3280.0, user.balance, 0.0)
    }

    @Test
    fun jackpotBetLowersTheBalanceAndAClosedGameRefuses() {
        // GAZIYABAD is added inactive to check both the closed-game banner and the refused bet.
        server.extras.jackpotMarkets.apply { clear(); add(GameMarket(1, "GALI DISAWAR")); add(GameMarket(2, "FARIDABAD")); add(GameMarket(3, "GAZIYABAD", active = false)) }
        val user = loginNewUser(balance = 50.0)
        var game: StarlineMarket? = null
        var chart: String? = null
        var history = false
        var page by mutableIntStateOf(0)
        compose.setContent {
            when (page) {
                0 -> JackpotScreen.content({ game = it }, ComposeAction {}, ComposeAction { history = true }, { chart = it }, null)
                1 -> GameScreen.content(2, "FARIDABAD", ComposeAction {}, null)
                2 -> GameScreen.content(3, "GAZIYABAD", ComposeAction {}, null)
                else -> JackpotHistoryScreen.content(ComposeAction {}, null, null, null)
            }
        }
        awaitText("GAZIYABAD")
        // The second clickable Play button belongs to FARIDABAD.
        compose.onAllNodes(hasText("Play") and hasClickAction())[1].performClick()
        assertEquals("FARIDABAD", game?.name)
        compose.onAllNodes(hasText("Chart") and hasClickAction())[1].performClick()
        // The chart callback receives a path that holds the market id, 2.
        assertEquals("/jackpot/chart/2", chart)
        compose.onNodeWithContentDescription("History").performClick()
        assertEquals(true, history)

        page = 1
        bet("45", "20", "Bet placed")
        // Staking 20 of 50 on jodi 45 leaves 30.
        assertEquals(30.0, user.balance, 0.0)

        page = 2
        awaitText("This game is closed")
        // The closed game refuses the bet, and nothing is debited.
        bet("45", "20", "Market is closed")
        assertEquals(30.0, user.balance, 0.0)

        page = 3
        awaitText("FARIDABAD")
        // The FARIDABAD bet is listed as pending, since no result has been declared.
        compose.onNodeWithText("Pending").assertExists()
    }
}
