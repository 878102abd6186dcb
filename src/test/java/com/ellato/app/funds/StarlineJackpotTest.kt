/*
 * Tests the starline and jackpot ViewModels, and holds helpers that the starline, jackpot and
 * notice tests share. loginNewUser creates a fresh user with a session on both the server and the
 * app. fakeApi answers every API call with one fixed response or failure, and atHalfPastNoon pins
 * the server clock. Dashboard and bet tests run against the shared server, while the tests of
 * fallbacks, errors and text handling build a ViewModel over fakeApi instead.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiResponse
import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.SessionDto
import com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardBody
import com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlinePayout
import com.dorvatec.sattamatka.data.starline.dto.StarlineUserStats
import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import com.ellato.app.server.GameMarket
import com.ellato.app.server.User
import com.ellato.app.server.extras
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new user with [balance], logged in on the app. */
fun loginNewUser(balance: Double = 0.0): User {
    val server = TestBackend.server
    // The mobile has ten digits: 9 followed by a random nine-digit number, so separate calls
    // seldom share one.
    val user = User(server.nextId(), "9" + (100000000..999999999).random(), "asha", "secret", "R1").also { it.balance = balance }
    // A random token keeps each login's session separate on the shared server.
    val token = UUID.randomUUID().toString()
    server.users[user.mobile] = user
    server.sessions[token] = user
    runBlocking { TestBackend.app.tokenManager.saveSession(SessionDto(token, user.id, user.mobile, user.username)) }
    return user
}

/** An ApiService whose every call answers [data], or throws a RuntimeException with [failure]. */
fun fakeApi(data: Any? = null, failure: String? = null): ApiService =
    Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, _, _ ->
        if (data == null) throw RuntimeException(failure)
        // Every proxied method, including equals, hashCode and toString, gets this same answer;
        // when data is null the call throws instead, with a null message if failure is null too.
        ApiResponse(true, null, data)
    } as ApiService

/** Sets the server's clock to 12:30 IST today. */
fun atHalfPastNoon() {
    val ist = ZoneId.of("Asia/Kolkata")
    // The clock is fixed at 12:30 in the UTC+05:30 zone, which is 07:00 UTC, so slot checks do not
    // depend on when the test runs.
    TestBackend.server.extras.clock = Clock.fixed(LocalDate.now(ist).atTime(12, 30).atZone(ist).toInstant(), ist)
}

@RunWith(RobolectricTestRunner::class)
class StarlineJackpotTest {
    private val server = TestBackend.server
    private val app = TestBackend.app

    @Test
    fun starlineDashboardLoadsAndASlotBetIsPlaced() {
        atHalfPastNoon()
        server.extras.starlineMarkets.apply { clear(); add(GameMarket(1, "Mumbai Starline")); add(GameMarket(2, "Kalyan Starline", active = false)) }
        val user = loginNewUser(balance = 100.0)
        val vm = TestBackend.viewModel<StarlineViewModel>()
        awaitMain { vm.uiState.value.allMarkets.isNotEmpty() }
        val ui = vm.uiState.value
        // Inactive markets are listed apart from active ones, while allMarkets keeps the server's
        // order.
        assertEquals(listOf("Mumbai Starline"), ui.activeMarkets.map { it.name })
        assertEquals(listOf("Kalyan Starline"), ui.closedMarkets.map { it.name })
        assertEquals(listOf("Mumbai Starline", "Kalyan Starline"), ui.allMarkets.map { it.name })
        // At 12:30 the first three slots have passed, and the fourth is the first still open.
        assertEquals(listOf(false, false, false, true), ui.slotInfo.take(4).map { it.isOpen })
        // The body has the time; the stats and payouts come from beside it.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Kolkata")).atTime(12, 30).toString(), ui.serverTime)
        // A new user has no bets, so every stat is zero.
        assertEquals(StarlineUserStats(0, 0.0, 0.0), ui.userStats)
        assertEquals(160.0, ui.payouts.first { it.gameType == "SINGLE_PANNA" }.rate, 0.0)

        vm.selectSlot(ui.activeMarkets[0], ui.slotInfo[3])
        vm.setAmount(20.0)
        // The three digits of 123 make a single panna, and 20 × 160 gives the 3,200 potential win.
        UiActionHandler(vm, 10)("123")
        assertEquals(NumberGame.SINGLE_PANNA, vm.bidState.value.game)
        assertEquals(NumberCheck.VALID, vm.bidState.value.check)
        assertEquals(3200.0, vm.bidState.value.potentialWin, 0.0)
        vm.placeBet()
        awaitMain { vm.bidState.value.message != null }
        // The server's balance and the app's wallet both drop by the 20 staked, from 100 to 80.
        assertEquals(80.0, user.balance, 0.0)
        assertEquals(80.0, app.walletManager.walletState.value.balance, 0.0)
        // The stats are reloaded after the bet, so the bet count reaches 1.
        awaitMain { vm.uiState.value.userStats?.totalBets == 1 }

        vm.selectSlot(ui.activeMarkets[0], ui.slotInfo[0])
        UiActionHandler(vm, 10)("5")
        vm.placeBet()
        // The amount of 20 carries over from the previous bet; slot 0 has passed, so the server
        // refuses and nothing is debited.
        awaitMain { vm.bidState.value.error != null }
        assertEquals("Betting closed for this slot", vm.bidState.value.error)
        assertEquals(80.0, user.balance, 0.0)
    }

    @Test
    fun starlineTextChangeKeepsTheSlotAndAmountAndClearsTheRest() {
        // The failing API keeps this ViewModel off the server, and its bid state is set by hand
        // below.
        val vm = StarlineViewModel(StarlineRepository(fakeApi(failure = "offline")), BalanceUpdater())
        val market = StarlineMarket(1, "Mumbai Starline", true)
        vm.bidState.value = StarlineBidState(isSubmitting = false, market = market, message = "Bet placed", error = "x", number = "12",
            game = NumberGame.JODI, rate = 100.0, check = NumberCheck.INVALID, amount = 10.0)
        UiActionHandler(vm, 10)("7")
        // Typing 7 keeps the market and the amount, reads the number as a valid single digit,
        // clears the message and the error, and gives a rate of 0.0 here, where the dashboard call
        // failed.
        assertEquals(StarlineBidState(market = market, number = "7", game = NumberGame.SINGLE_DIGIT, rate = 0.0,
            check = NumberCheck.VALID, amount = 10.0), vm.bidState.value)
    }

    @Test
    fun dashboardFallbacksAndError() {
        val body = StarlineDashboardBody(
            markets = listOf(StarlineMarket(1, "A", true), StarlineMarket(2, "B", false), StarlineMarket(3, "C", true)),
            userStats = StarlineUserStats(2, 30.0, 0.0), payouts = listOf(StarlinePayout("SINGLE_DIGIT", 9.5)),
        )
        // The top level carries its own stats, time and payouts beside the body.
        val dto = StarlineDashboardResponse(body, StarlineUserStats(9, 9.0, 9.0), "12:30 PM", listOf(StarlinePayout("SINGLE_DIGIT", 10.0)))
        val vm = StarlineViewModel(StarlineRepository(fakeApi(dto)), BalanceUpdater())
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.allMarkets.isNotEmpty() }
        val ui = vm.uiState.value
        // Markets are split by their active flag with their order kept: A and C are open, and B is
        // closed.
        assertEquals(listOf("A", "C"), ui.activeMarkets.map { it.name })
        assertEquals(listOf("B"), ui.closedMarkets.map { it.name })
        assertEquals("12:30 PM", ui.serverTime)
        assertEquals(StarlineUserStats(2, 30.0, 0.0), ui.userStats)
        // The body's stats and payouts take precedence over the top level's, while the time,
        // absent from the body, comes from the top level.
        assertEquals(9.5, ui.payouts.single().rate, 0.0)

        val failed = StarlineViewModel(StarlineRepository(fakeApi(failure = "Server busy")), BalanceUpdater())
        awaitMain { failed.uiState.value.error != null }
        // The failure's message is shown as the error, and loading ends.
        assertEquals("Server busy", failed.uiState.value.error)
        assertEquals(false, failed.uiState.value.isLoading)
    }

    @Test
    fun jackpotEventsShowAndTextChangesResetTheBet() {
        server.extras.jackpotMarkets.apply { clear(); add(GameMarket(7, "Jackpot 1")) }
        // The event for market 7 becomes the screen's message once the data loads.
        server.extras.jackpotEvents.add(mapOf("id" to 1L, "marketId" to 7L, "message" to "Jackpot 1 result: 45"))
        val user = loginNewUser(balance = 50.0)
        val vm = TestBackend.viewModel<JackpotViewModel>()
        awaitMain { vm.state.value.message != null && vm.state.value.markets.isNotEmpty() }
        assertEquals("Jackpot 1 result: 45", vm.state.value.message)

        vm.setAmount(20.0)
        vm.state.value = vm.state.value.copy(error = "x", game = NumberGame.JODI, rate = 100.0, check = NumberCheck.VALID)
        UiActionHandler(vm, 2)("45")
        // Unlike the starline handler, typing here resets every field except markets, number and
        // amount to its default, the event message included; the game is not read from the number.
        assertEquals(JackpotUiState(markets = vm.state.value.markets, number = "45", amount = 20.0), vm.state.value)

        vm.placeBet(7)
        awaitMain { !vm.state.value.isSubmitting && vm.state.value.message == "Bet placed" }
        // 50 less the 20 staked leaves 30.
        assertEquals(30.0, user.balance, 0.0)
        UiActionHandler(vm, 2)("456")
        vm.placeBet(7)
        // Three digits are refused before any request is made, since the error is set without
        // waiting.
        assertEquals("Enter a two-digit number", vm.state.value.error)
    }
}
