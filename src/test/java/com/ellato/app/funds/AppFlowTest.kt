/*
 * Launches the real HostActivity with ActivityScenario and walks whole user journeys: first-run
 * language and notification choices, registration, betting and its settled result, notices, the
 * drawer and the error page. The empty compose rule attaches to whatever activity the scenario
 * starts, so each test must call launch before using the rule. Users, balances, notices and
 * results are seeded through TestBackend before or during a flow, and routes() checks the
 * navigation back stack directly.
 */
package com.ellato.app.funds

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.ellato.app.server.extras
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The app as it starts: HostActivity, its graph and the dashboard's shell, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppFlowTest {
    @get:Rule(order = 0) val drain = DrainMainLooper()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()
    private val server = TestBackend.server
    private val app = TestBackend.app
    private lateinit var scenario: ActivityScenario<HostActivity>

    private fun launch() {
        scenario = ActivityScenario.launch(HostActivity::class.java)
    }

    @After
    fun close() = scenario.close()

    private fun routes(): List<String?> {
        var routes = emptyList<String?>()
        // onActivity runs the block synchronously on the main thread, so routes is set before the
        // function returns; the provider over the activity's store returns the AppViewModel the
        // activity already holds.
        scenario.onActivity { routes = ViewModelProvider(it, app.viewModelFactory)[AppViewModel::class.java].backStack.map { e -> e.destination?.route } }
        return routes
    }

    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()
    /**
     * Uses performTextInput, which appends to whatever the field already holds, unlike the
     * replacing helpers in the other tests.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    @Test
    fun firstRunGoesFromLanguageThroughNotificationsAndRegistrationToTheDashboard() {
        val mobile = "9830000001"
        launch()
        rule.waitForText("Choose Your Language")
        rule.onNode(hasText("Save & Continue") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Stay Updated")
        register(mobile)
        // The language, notification and auth pages have all been removed, leaving the dashboard
        // alone on the back stack.
        assertEquals(listOf("dashboard"), routes())
    }

    /** From the notifications page: Continue, then registration with the server's OTP, up to the dashboard. */
    private fun register(mobile: String) {
        click("Continue")
        rule.waitForText("Send OTP")
        click("Register")
        type("Username", "ravi")
        type("Mobile Number", mobile)
        type("Password", "secret")
        click("Send OTP")
        rule.waitForText("Verify OTP")
        type("OTP", server.otps.getValue(mobile))
        click("Verify OTP")
        // The All Bids text is taken as the sign that the dashboard is showing.
        rule.waitForText("All Bids")
    }

    @Test
    fun theFirstRunsNotificationsTurnedOffAreStillOffOnSettingsAfterRegistration() {
        launch()
        rule.waitForText("Choose Your Language")
        rule.onNode(hasText("Save & Continue") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Stay Updated")
        // Switched off before any account exists; the checks below require the choice to carry
        // over to the new account, both on Settings and on the server.
        rule.onNode(isToggleable()).performClick()
        register("9830000007")
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Settings")
        rule.waitFor(hasText("Off"))
        rule.onNode(isToggleable()).assertIsOff()
        rule.await { server.extras.notificationsOn[server.users.getValue("9830000007")] == false }
    }

    @Test
    fun aSignedInUserStartsOnTheDashboardAndComesBackToItFromTheLanguage() {
        TestBackend.login("9830000002", 150.0)
        launch()
        // The balance set by login appears in the top bar with two decimals.
        rule.waitForText("₹150.00")
        rule.saveScreenshot("dashboard")
        rule.onNodeWithContentDescription("Language").performClick()
        rule.onNode(hasText("Save & Continue") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("All Bids")
        // Coming back from the language page must not leave that page, or a second dashboard, on
        // the back stack.
        assertEquals(listOf("dashboard"), routes())
    }

    @Test
    fun hindiChosenWithSaveAndContinueShowsTheStringResourcesInHindi() {
        launch()
        rule.waitForText("Choose Your Language")
        click("हिन्दी")
        rule.onNode(hasText("Save & Continue") and hasClickAction()).performScrollTo().performClick()
        rule.waitForText("Stay Updated")
        register("9830000008")
        click("Wallet")
        // The Wallet page's heading must come from the Hindi string resources.
        rule.waitForText("फंड जोड़ें")
    }

    @Test
    fun aBetPlacedFromAllBidsLowersTheTopBarsBalanceAndItsDeclaredResultPaysTheWin() {
        TestBackend.login("9830000003", 100.0)
        serverTime(8)
        launch()
        rule.waitForText("₹100.00")
        click("All Bids")
        rule.waitForText("SUNRISE")
        rule.onAllNodesWithContentDescription("Play")[0].performClick()
        rule.waitForText("Single Digit")
        click("Single Digit")
        type("Digit (0-9)", "5")
        type("Points", "20")
        click("Add Bids")
        rule.waitFor(hasText("Submit") and isEnabled())
        click("Submit")
        // 100 less the 20-point bet leaves 80.
        rule.waitForText("Wallet balance: ₹80.0")
        click("OK")
        rule.onNodeWithContentDescription("Back").performClick()
        // Two back presses return to the dashboard, whose top bar must show the lowered balance.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("₹80.00")
        assertEquals(80.0, server.users.getValue("9830000003").balance, 0.0)

        // Declares the Sunrise open result through the admin call; the checks below expect the
        // single digit 5 bid to win 200 on its 20 points, which takes the balance from 80 to 280.
        TestBackend.admin("result", """{"market":"Sunrise","session":"OPEN","panna":"140"}""")
        click("History")
        click("Bid History")
        click("Won")
        rule.waitForText("5   ₹20")
        rule.onNodeWithContentDescription("Back").performClick()
        click("Win History")
        rule.waitForText("Sunrise · Single Digit 5")
        rule.onNodeWithText("+₹200.00").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        click("Account Statement")
        rule.waitForText("Balance ₹280.00")
        rule.onNodeWithText("Single Digit bet Sunrise").assertExists()
    }

    @Test
    fun aPostedNoticeShowsOnTheBellAndTheBoard() {
        // Cleared so that the bell's badge counts exactly the one notice posted below.
        server.extras.notices.clear()
        TestBackend.login("9830000009")
        TestBackend.admin("notice", """{"title":"Holiday","message":"Markets rest on Sunday"}""")
        launch()
        rule.waitFor(hasText("1"))
        rule.onNodeWithContentDescription("Notices").performClick()
        rule.waitForText("Markets rest on Sunday")
        rule.onNodeWithText("Holiday").assertExists()
    }

    @Test
    fun theHomesJackpotButtonsBetOnTheGameOfTheirName() {
        TestBackend.login("9830000006", 50.0)
        launch()
        rule.waitForText("FARIDABAD")
        // The home button named after the game opens a bet on that market, and the 10-point bet
        // takes the balance from 50 down to 40.
        click("FARIDABAD")
        type("Jodi (two digits)", "12")
        type("Points", "10")
        click("Place Bet")
        rule.waitForText("Bet placed")
        assertEquals("FARIDABAD", server.extras.bets.last().market)
        assertEquals(40.0, server.users.getValue("9830000006").balance, 0.0)
    }

    @Test
    fun theDrawerOpensEachPageAndLogoutReturnsToSignIn() {
        TestBackend.login("9830000004")
        launch()
        rule.waitForText("All Bids")
        // Each pair is a drawer item and the title its page shows; after each page, back must
        // return to the dashboard.
        for ((item, title) in listOf("Account Statements" to "Account Statement", "Game Rates" to "Game Rates", "Settings" to "Settings",
            "Terms & Conditions" to "Terms & Conditions", "Change Password" to "Change Password")) {
            rule.onNodeWithContentDescription("Menu").performClick()
            click(item)
            rule.waitForText(title)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("All Bids")
        }
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Videos")
        assertEquals("Videos - Coming Soon!", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Share the app")
        // Robolectric's shadow application records started activities, so sharing shows up as a
        // chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Logout")
        rule.waitForText("Send OTP")
        // Logout leaves only auth on the back stack and clears the saved token.
        assertEquals(listOf("auth"), routes())
        assertFalse(app.tokenManager.isLoggedIn())
    }

    @Test
    fun anUnknownRouteShowsTheErrorScreen() {
        TestBackend.login("9830000005")
        launch()
        rule.waitForText("All Bids")
        // Navigating the shared AppViewModel to an unregistered route shows the error page, whose
        // Go Back returns to the dashboard.
        scenario.onActivity { ViewModelProvider(it, app.viewModelFactory)[AppViewModel::class.java].navigate("no/such/route") }
        rule.waitForText("Page not found")
        click("Go Back")
        rule.waitForText("All Bids")
    }
}
