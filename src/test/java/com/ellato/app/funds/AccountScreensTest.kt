/*
 * Tests single account screens under Robolectric against TestBackend's server and app, checking
 * both what the UI shows and what the server stored. Each test composes one screen, or several
 * chosen by a mutable state read inside setContent so that assigning it swaps the screen. It then
 * works through text-matching helpers and polls until the UI or the server state catches up.
 * DrainMainLooper has order 0, so it is the outer rule around the compose rule, and most tests
 * call loginNewUser first so that requests run as a signed-in user.
 */
package com.ellato.app.funds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dorvatec.sattamatka.ui.screens.auth.AuthViewModel
import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel
import com.ellato.app.server.LedgerEntry
import com.ellato.app.server.Win
import com.ellato.app.server.extras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountScreensTest {
    @get:Rule(order = 0) val drain = DrainMainLooper()
    @get:Rule(order = 1) val compose = createComposeRule()
    private val server = TestBackend.server
    private val app = TestBackend.app

    /**
     * Replaces the field's whole text rather than appending, so retyping the password below leaves
     * nothing of the first attempt.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performTextReplacement(text)
    /**
     * Needs both the text and a click action, so a plain label with the same words is not matched;
     * onNode still fails if two clickable nodes match.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()
    /**
     * Polls for up to 10 seconds until some node contains the text, and fails with a timeout
     * otherwise.
     */
    private fun awaitText(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Settles pending recomposition and main-thread work before each check, so the condition reads
     * state the screen has already acted on.
     */
    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    @Test
    fun registerWithTheServersOtpLogsIn() {
        var done = false
        // A leading 9 plus a random nine-digit number gives a ten-digit mobile that is unlikely to
        // clash with a user an earlier test left on the shared server.
        val mobile = "9" + (100000000..999999999).random()
        val vm = TestBackend.viewModel<AuthViewModel>()
        compose.setContent { AuthScreen(vm, ComposeAction { done = true }) }
        click("Register")
        type("Username", "asha")
        type("Mobile Number", mobile)
        type("Password", "ab")
        click("Send OTP")
        // This is checked right after the click with no wait, so the length rule must reject the
        // two-character password before any request goes out.
        compose.onNodeWithText("Password must be at least 4 characters").assertExists()
        type("Password", "secret")
        click("Send OTP")
        awaitText("Verify OTP")
        // getValue throws if the server never recorded an OTP for this mobile, so this also proves
        // that Send OTP reached it.
        type("OTP", server.otps.getValue(mobile))
        click("Verify OTP")
        // done only becomes true inside the success action handed to AuthScreen.
        await { done }
        assertTrue(app.tokenManager.isLoggedIn())
        assertEquals("asha", server.users.getValue(mobile).username)
    }

    @Test
    fun languageChoiceIsSaved() {
        val user = loginNewUser()
        var continued = false
        val vm = TestBackend.viewModel<LanguageViewModel>()
        compose.setContent { LanguageScreen(vm, ComposeAction { continued = true }) }
        compose.onNodeWithText("हिन्दी").performClick()
        compose.onNodeWithText("Save & Continue").performScrollTo().performClick()
        assertTrue(continued)
        // The local choice is already saved by the time the continue action has run, but the
        // server copy arrives asynchronously and is awaited on the next line.
        assertEquals("hi", AppPreferences(app).prefs.getString("language", null))
        await { server.extras.languages[user] == "hi" }
    }

    @Test
    fun notificationSwitchReachesTheServer() {
        val user = loginNewUser()
        var continued = false
        val vm = TestBackend.viewModel<NotificationViewModel>()
        compose.setContent { NotificationScreen(vm, ComposeAction { continued = true }) }
        awaitText("On: results and offers reach you")
        compose.onNode(isToggleable()).performClick()
        await { server.extras.notificationsOn[user] == false }
        awaitText("Off")
        click("Continue")
        assertTrue(continued)
    }

    @Test
    fun noticesShowTheUnreadCountAndOfflineMessage() {
        // Clearing first leaves exactly the two notices seeded here, ids 1 and 2, so the badge
        // must read 2 new.
        server.extras.notices.apply { clear(); for (id in 1L..2L) add(mapOf("id" to id, "title" to "Notice $id", "message" to "Text $id")) }
        loginNewUser()
        // Starts as null; because it is read inside setContent, assigning a model later recomposes
        // the same screen around it.
        var model by mutableStateOf<NoticeViewModel?>(null)
        compose.setContent { NoticesScreen.content(ComposeAction {}, model) }
        awaitText("Notice 2")
        compose.onNodeWithText("2 new").assertExists()
        // A repository over fakeApi failing with a network timeout must reach the screen as the
        // readable timeout message.
        model = NoticeViewModel(NoticeRepository(fakeApi(failure = "network timeout")))
        awaitText("Connection timed out. Please try again.")
    }

    @Test
    fun passbookAndWinsFollowThePeriod() {
        atHalfPastNoon()
        val user = loginNewUser()
        // Later dates are offsets from the server's now: the deposit is 10 days back, the bet is
        // today, and the wins are 3 and 8 days back.
        val now = server.extras.now()
        server.extras.ledger += LedgerEntry(server.nextId(), user, "CREDIT", 500.0, 500.0, "Deposit", now.minusDays(10))
        server.extras.ledger += LedgerEntry(server.nextId(), user, "DEBIT", 20.0, 480.0, "Starline bet", now)
        server.extras.wins += Win(41, user, "Mumbai Starline", "SINGLE_DIGIT", "5", 10.0, 100.0, now.minusDays(3))
        server.extras.wins += Win(42, user, "FARIDABAD", "JODI", "45", 10.0, 1000.0, now.minusDays(8))
        var page by mutableIntStateOf(0)
        compose.setContent { if (page == 0) AccountStatementScreen.content(ComposeAction {}, null) else WinHistoryScreen.content(ComposeAction {}, null) }
        awaitText("Deposit")
        click("Today")
        // Today must drop the deposit from 10 days back but keep today's bet, and the wait covers
        // the screen reloading after the click.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Deposit")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Starline bet").assertExists()
        page = 1
        // The row joins the market, the game's display name (JODI shows as Jodi) and the digits.
        awaitText("FARIDABAD · Jodi 45")
        click("7 Days")
        // 7 Days keeps the win from 3 days back and drops the one from 8 days back.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("FARIDABAD · Jodi 45")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Mumbai Starline · Single Digit 5").assertExists()
    }

    @Test
    fun changePasswordRefusesAWrongOldOne() {
        val user = loginNewUser()
        compose.setContent { ChangePasswordScreen.content(ComposeAction {}, null) }
        type("Old Password", "wrong")
        type("New Password", "newpass")
        click("Change Password")
        awaitText("Old password is incorrect")
        // The server's user object holds the current password, and the last assertion shows that
        // the change lands on that same object.
        type("Old Password", user.password)
        click("Change Password")
        awaitText("Password changed")
        assertEquals("newpass", user.password)
    }

    @Test
    fun historyTabProfileAndErrorPages() {
        val user = loginNewUser()
        val opened = mutableListOf<String>()
        // Each action appends its name, so the list records both which actions ran and in what
        // order.
        fun link(name: String) = ComposeAction { opened += name }
        var page by mutableIntStateOf(0)
        compose.setContent {
            when (page) {
                0 -> HistoryTab(link("bids"), link("wins"), link("statements"), link("funds"), link("profile"), link("bank"))
                1 -> ProfileScreen(link("back"), null)
                else -> ErrorScreen(link("back"), null)
            }
        }
        for (label in listOf("Bid History", "Win History", "Account Statement", "Fund History", "Profile", "Bank Details")) click(label)
        assertEquals(listOf("bids", "wins", "statements", "funds", "profile", "bank"), opened)
        page = 1
        // The profile fills in from the server, so the test waits for the mobile before checking
        // the username.
        awaitText(user.mobile)
        compose.onNodeWithText(user.username).assertExists()
        page = 2
        click("Go Back")
        assertEquals("back", opened.last())
    }
}
