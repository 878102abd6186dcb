/*
 * Drives the market screens through Compose UI tests on an emulated 360×640dp screen, against the
 * in-process TestBackend server and app that every test shares. Each test seeds the server with a
 * login, the clock, bids, results or config, composes a screen, and waits for the server's data to
 * appear. It then checks visible text, content descriptions, the callbacks handed to the screen
 * and the back stack of one AppViewModel. Screens that read navigation arguments go through
 * showAt, which navigates before setContent so that the new back-stack entry exists when the
 * screen is composed.
 */
package com.ellato.app.funds

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorvatec.sattamatka.ui.screens.bids.BidHistoryViewModel
import com.ellato.app.server.PlacedBid
import com.ellato.app.server.book
import java.time.Duration
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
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
class MarketScreensTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = TestBackend.server
    /**
     * The two argument routes are registered so that a concrete path such as game_types/3/Night
     * Star resolves to its pattern, with marketId and marketName as arguments; the starline route,
     * which takes no arguments, is expected back exactly as given.
     */
    private val nav = AppViewModel(TestBackend.app.viewModelFactory).apply {
        register("game_types/{marketId}/{marketName}")
        register("chart/{marketId}/{marketName}")
    }

    /** Shows [content] as the screen of [route]'s back-stack entry. */
    private fun showAt(route: String, content: @Composable () -> Unit) {
        nav.navigate(route)
        val entry = nav.currentEntry()!!
        // Providing the entry as LocalViewModelStoreOwner scopes the screen's ViewModels to that
        // entry, so they are created with the route's arguments.
        rule.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides entry, content = content) }
    }

    /**
     * Reduces the current entry to its route pattern and a (marketId, marketName) pair, read as
     * Long and String; the pair is null when the entry has no arguments.
     */
    private fun current() = nav.currentEntry()!!.let { it.destination!!.route to it.getArguments()?.let { a -> a.getLong("marketId") to a.getString("marketName") } }

    @Test
    fun allBidsShowsOpenAndLockedMarketsAndOpensTheirRoutes() {
        TestBackend.login("9810000001")
        // At 22:00 the server is expected to lock two of the three markets and leave only Night
        // Star playable.
        serverTime(22)
        rule.setContent { AllBidsTab(nav, null) }
        rule.await { rule.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithContentDescription("Play").assertCountEquals(1)
        rule.onNodeWithText("NIGHT STAR").assertExists()
        rule.onNodeWithText("09:30 AM").assertExists()
        rule.saveScreenshot("all_bids")
        // A locked market's row must not navigate, so the back stack stays empty.
        rule.onAllNodesWithContentDescription("Locked")[0].performClick()
        assertEquals(0, nav.backStack.size)
        rule.onNodeWithContentDescription("Play").performClick()
        // The card shows NIGHT STAR in capitals, but the route carries market id 3 and the name as
        // stored.
        assertEquals("game_types/{marketId}/{marketName}" to (3L to "Night Star"), current())
        rule.onAllNodesWithContentDescription("Chart")[0].performClick()
        assertEquals("chart/{marketId}/{marketName}" to (1L to "Sunrise"), current())
        rule.onNodeWithText("STARLINE").performClick()
        assertEquals("starline", nav.currentEntry()!!.destination!!.route)
    }

    @Test
    fun homeShowsTheBalanceAndHandsOnEachTap() {
        TestBackend.login("9810000002", 250.0)
        val taps = mutableListOf<String>()
        fun tap(name: String) = ComposeAction { taps += name }
        rule.setContent {
            DashboardScreen(tap("funds"), tap("statement"), tap("deposit"), tap("withdraw"), tap("gali"), tap("faridabad"), tap("gaziyabad"), tap("notices"), null)
        }
        rule.waitForText("GAZIYABAD")
        rule.waitForText("₹250.00")
        rule.saveScreenshot("home")
        // The balance text is looked up in the unmerged tree, where it is a node of its own;
        // tapping it is expected to fire the funds action, the first entry in taps.
        rule.onNodeWithText("₹250.00", useUnmergedTree = true).performClick()
        listOf("Account Statement", "Add Money", "Withdraw", "GALI DISAWAR", "FARIDABAD", "GAZIYABAD", "Notices")
            .forEach { rule.onNodeWithText(it).performClick() }
        assertEquals(listOf("funds", "statement", "deposit", "withdraw", "gali", "faridabad", "gaziyabad", "notices"), taps)
    }

    @Test
    fun reviewModeShowsFunJodiInsteadOfTheGames() {
        // Setting qzmode to yes on the shared server changes the dashboard for this test only; the
        // finally block restores no so that later tests see the normal dashboard.
        server.config["qzmode"] = "yes"
        try {
            var taps = 0
            val noop = ComposeAction {}
            // Only the fifth callback counts taps, which shows that FUN JODI takes the slot the
            // GALI DISAWAR card holds in normal mode.
            rule.setContent { DashboardScreen(noop, noop, noop, noop, ComposeAction { taps++ }, noop, noop, noop, null) }
            rule.waitForText("FUN JODI")
            rule.onNodeWithText("FUN JODI").performClick()
            assertEquals(1, taps)
            rule.onNodeWithText("FARIDABAD").assertDoesNotExist()
        } finally {
            server.config["qzmode"] = "no"
        }
    }

    @Test
    fun pickerListsTheGameTypesAndItsRetryReloadsAfterAnError() {
        serverTime(10)
        val picked = mutableListOf<String>()
        // No one is logged in yet, so loading fails and the screen shows the session error; Retry
        // is tapped after login to prove it reloads.
        showAt("game_types/1/Sunrise") { GameTypeSelectionScreen("Sunrise", { picked += it }, {}, null) }
        rule.waitForText("Session expired")
        TestBackend.login("9810000003")
        rule.onNodeWithText("Retry").performClick()
        rule.waitForText("Single Digit")
        rule.saveScreenshot("game_types")
        rule.onNodeWithText("Single Pana").performClick()
        // The label reads Single Pana, but the id handed on is SINGLE_PANNA.
        assertEquals(listOf("SINGLE_PANNA"), picked)
    }

    @Test
    fun bidHistoryFiltersAndAsksForTheNextPageAtTheListsEnd() {
        val user = TestBackend.login("9810000004")
        repeat(25) {
            // The zero-padded index gives the numbers 100 to 124; every fourth one (100, 104 and
            // so on up to 124) is WON, seven in all, and the rest are PENDING.
            server.book.bids += PlacedBid(server.nextId(), user.id, "Sunrise", "SINGLE_PANNA", "OPEN", "1%02d".format(it), 10, if (it % 4 == 0) "WON" else "PENDING", "01/01/2026")
        }
        // The config is loaded first because, until it is, the history stays empty, as MarketsTest
        // checks.
        runBlocking { TestBackend.app.configRepository.loadConfig() }
        rule.setContent { HistoryScreens.bidHistory({}, 0, null) }
        // With no owner provided, the screen takes its ViewModel from the activity, so this lookup
        // returns the same instance the screen uses.
        val vm = ViewModelProvider(rule.activity, TestBackend.app.viewModelFactory)[BidHistoryViewModel::class.java]
        // The first page leaves the list's end on screen, so the second is asked for; then the end is below.
        rule.await { vm.uiState.value.state.bids.size == 20 }
        // Idling and then checking again proves that no third page is requested while the list's
        // end is off screen.
        rule.waitForIdle()
        assertEquals(20, vm.uiState.value.state.bids.size)
        rule.saveScreenshot("bid_history")
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(21)
        rule.await { vm.uiState.value.state.bids.size == 25 }
        rule.onNodeWithText("Won").performClick()
        rule.waitForText("100   ₹10")
        rule.onNodeWithText("124   ₹10").assertExists()
        rule.onNodeWithText("123   ₹10").assertDoesNotExist()
    }

    @Test
    fun declaredResultsShowOnTheCardAndSettleEachBetByTheNumberItsGameReads() {
        val user = TestBackend.login("9810000005")
        val today = server.book.clock().toLocalDate().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        for (bet in listOf("SINGLE_DIGIT OPEN 6", "SINGLE_PANNA OPEN 124", "SINGLE_PANNA CLOSE 459", "JODI_DIGIT OPEN 68",
            "JODI_DIGIT OPEN 69", "HALF_SANGAM OPEN 123-8", "FULL_SANGAM OPEN 123-458")) {
            val (game, session, number) = bet.split(" ")
            server.book.bids += PlacedBid(server.nextId(), user.id, "Night Star", game, session, number, 10, "PENDING", today)
        }
        // The jodis and sangams wait for the close panna: settled at the open one alone, 68 would be lost and 69 won.
        TestBackend.admin("result", """{"market":"Night Star","session":"OPEN","panna":"123"}""")
        TestBackend.admin("result", """{"market":"NIGHT STAR","session":"CLOSE","panna":"459"}""")
        var page by mutableStateOf(0)
        rule.setContent { if (page == 0) AllBidsTab(nav, null) else HistoryScreens.bidHistory({}, 2, null) }
        // The open panna 123 sums to 6 and the close panna 459 to 18, which gives the digits 6 and
        // 8, the jodi 68 and the card 123-68-459.
        rule.waitForText("123-68-459")
        page = 1
        // The history first lists the winners: 6 on the open digit, 459 as the close panna, jodi
        // 68, and half sangam 123-8 (open panna plus close digit); 69 is not among them.
        rule.waitForText("6   ₹10")
        for (n in listOf("459", "68", "123-8")) rule.onNodeWithText("$n   ₹10").assertExists()
        rule.onNodeWithText("69   ₹10").assertDoesNotExist()
        rule.onNodeWithText("Lost").performClick()
        // Lost lists 124, 69 and 123-458, whose close panna was 459. The bids went straight into
        // the book, so no stake was debited, and the balance is the winnings alone: 10×10 + 10×160
        // + 10×100 + 10×1000.
        for (n in listOf("124", "69", "123-458")) rule.onNodeWithText("$n   ₹10").assertExists()
        // At the Game Rates: a digit 1:10, a single panna 1:160, a jodi 1:100, a half sangam 1:1000.
        assertEquals(100.0 + 1600.0 + 1000.0 + 10000.0, user.balance, 0.0)
    }

    @Test
    fun chartShowsItsRowsCountsDownAndOpensTheFullChartPage() {
        var page by mutableStateOf<String?>(null)
        var backs = 0
        // Midday's results are open 250 and close 369, so the jodi digits are 2+5+0 = 7 and 3+6+9
        // = 18, giving 8.
        TestBackend.admin("result", """{"market":"Midday","session":"OPEN","panna":"250"}""")
        TestBackend.admin("result", """{"market":"Midday","session":"CLOSE","panna":"369"}""")
        // page holds the URL once the full chart is opened, and null shows the market chart; the
        // market chart's Back only counts in backs, while the full chart's Back returns by
        // clearing page.
        showAt("chart/2/Midday") {
            val url = page
            if (url == null) MarketChartScreen.content({ backs++ }, { page = it }, null)
            else ChartScreen.content("Midday chart", url) { page = null }
        }
        rule.waitForText("Jodi")
        rule.onNodeWithText("Midday").assertExists()
        // Today's row: the open panna, the jodi of the two pannas' digits, the close panna.
        rule.onNodeWithText(server.book.clock().toLocalDate().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).assertExists()
        for (cell in listOf("250", "78", "369")) rule.onNodeWithText(cell).assertExists()
        rule.onNodeWithText("Refreshing in 30s").assertExists()
        // Idling the main looper for two seconds runs two countdown ticks, taking the label from
        // 30s to 28s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rule.onNodeWithText("Refreshing in 28s").assertExists()
        rule.saveScreenshot("chart")
        rule.onNodeWithContentDescription("Refresh").performClick()
        rule.waitForText("Refreshing in 30s")
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backs)

        rule.onNodeWithText("Full chart").performClick()
        rule.onNodeWithText("Midday chart").assertExists()
        // Searches the view tree depth first and returns the first WebView found; a view that is
        // neither a WebView nor a ViewGroup yields null.
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }
        assertEquals("https://games-portal.example/chart/2", shadowOf(rule.activity.window.decorView.webView()).lastLoadedUrl)
        rule.saveScreenshot("web_chart")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Full chart")
    }
}
