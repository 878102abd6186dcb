/*
 * Exercises the market ViewModels directly against the shared TestBackend server, with no
 * composition. Each test seeds the server's users, sessions, clock, bid book or results, and
 * builds a ViewModel through the app's factory. It then calls the ViewModel's methods and uses
 * awaitMain to run the main looper until the expected state appears. logIn gives the server and
 * the app one matching session token, and viewModelWith passes navigation arguments to ViewModels
 * that need them.
 */
package com.ellato.app.funds

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import android.os.Looper
import com.dorvatec.sattamatka.data.api.SessionDto
import com.dorvatec.sattamatka.ui.screens.bid.DpMotorViewModel
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel
import com.dorvatec.sattamatka.ui.screens.bids.BidHistoryViewModel
import com.dorvatec.sattamatka.ui.screens.chart.ChartViewModel
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel
import com.dorvatec.sattamatka.ui.screens.gametype.GameTypeViewModel
import com.ellato.app.server.PlacedBid
import com.ellato.app.server.User
import com.ellato.app.server.book
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarketsTest {
    private val server = TestBackend.server
    private val app = TestBackend.app

    private fun logIn(mobile: String, balance: Double): User {
        // getOrPut reuses any user already made for this mobile, so logging in twice keeps one
        // account; the balance is reset either way.
        val user = server.users.getOrPut(mobile) { User(server.nextId(), mobile, "u$mobile", "secret", "R$mobile") }
        user.balance = balance
        server.sessions["t$mobile"] = user
        // The same token is stored on both sides: the server maps it to the user, and the app's
        // token manager holds it.
        runBlocking { app.tokenManager.saveSession(SessionDto("t$mobile", user.id, mobile, user.username)) }
        return user
    }

    /** A ViewModel built by the app's factory with navigation arguments. */
    private inline fun <reified T : ViewModel> viewModelWith(vararg args: Pair<String, Any?>): T {
        // A freshly set-up activity gives an empty ViewModelStore, so every call builds a new
        // ViewModel rather than returning a cached one.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The activity's default extras are copied, and DEFAULT_ARGS_KEY is set to the arguments
        // as a Bundle; this is the extra from which a SavedStateHandle takes its initial values.
        val extras = MutableCreationExtras(owner.defaultViewModelCreationExtras).apply { set(DEFAULT_ARGS_KEY, bundleOf(*args)) }
        return ViewModelProvider(owner.viewModelStore, app.viewModelFactory, extras)[T::class.java]
    }

    @Test
    fun dashboardLoadsConfigMarketsAndBalance() {
        logIn("9800000001", 250.0)
        serverTime(10)
        val vm = TestBackend.viewModel<DashboardViewModel>()
        // Before the config arrives the ViewModel reports yes; the server's no replaces it once
        // loading ends.
        assertEquals("yes", vm.stateFlow.value.qzModeValue)
        awaitMain { !vm.stateFlow.value.isLoading }
        val state = vm.stateFlow.value
        assertEquals("no", state.qzModeValue)
        assertEquals(listOf("Sunrise", "Midday", "Night Star"), state.markets.map { it.name })
        assertEquals(listOf("09:30", "10:30"), listOf(state.markets[0].openTime, state.markets[0].closeTime))
        // At 10:00 Sunrise's open time of 09:30 has passed and its close time of 10:30 has not, so
        // only close bets are allowed.
        assertEquals(listOf(false, true), listOf(state.markets[0].canBetOpen, state.markets[0].canBetClose))
        assertEquals(250.0, app.walletManager.walletState.value.balance, 0.0)
    }

    @Test
    fun bidHistoryLoadsPagesAndFilters() {
        val user = logIn("9800000002", 0.0)
        // The numbers run from 120 to 129, then 1210 and 1211; the first three bids are WON, and
        // their dates cycle over three days.
        repeat(12) { server.book.bids += PlacedBid(server.nextId(), user.id, "Sunrise", "SINGLE_PANNA", "OPEN", "12$it", 10, if (it < 3) "WON" else "PENDING", "0${it % 3 + 1}/01/2026") }
        runBlocking { app.configRepository.loadConfig() }
        val vm = TestBackend.viewModel<BidHistoryViewModel>()
        // uiState is collected for the whole test, so its value keeps following the ViewModel
        // while it is awaited.
        vm.viewModelScope.launch { vm.uiState.collect {} }
        awaitMain { vm.uiState.value.state.bids.size == 10 }
        assertTrue(vm.uiState.value.state.hasMore)
        vm.pager.loadNext()
        awaitMain { vm.uiState.value.state.bids.size == 12 }
        assertFalse(vm.uiState.value.state.hasMore)
        vm.filter.value = BidFilter.WON
        awaitMain { vm.uiState.value.filter == BidFilter.WON }
        // The winners come latest first, and each falls on its own day, which gives three groups.
        assertEquals(listOf("122", "121", "120"), vm.uiState.value.items.map { it.number })
        assertEquals(3, vm.uiState.value.groups.size)
    }

    @Test
    fun reviewModeShowsAnEmptyHistoryUntilTheConfigEndsIt() {
        val user = logIn("9800000003", 0.0)
        server.book.bids += PlacedBid(server.nextId(), user.id, "Sunrise", "SINGLE_PANNA", "OPEN", "123", 10, "PENDING", "01/01/2026")
        val vm = TestBackend.viewModel<BidHistoryViewModel>()
        vm.viewModelScope.launch { vm.uiState.collect {} }
        vm.pager.loadNext()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a loaded config the history lists nothing, even though the page counter has
        // advanced to 1.
        assertEquals(BidUiState(BidHistoryState(page = 1), BidFilter.ALL, emptyList(), emptyMap()), vm.uiState.value)
        runBlocking { app.configRepository.loadConfig() }
        vm.loadBids(0, isNextPageLoad = false)
        awaitMain { vm.uiState.value.items.size == 1 }
    }

    @Test
    fun chartLoadsCountsDownAndReloadCancelsItsJobs() {
        TestBackend.admin("result", """{"market":"Midday","session":"OPEN","panna":"250"}""")
        val vm = viewModelWith<ChartViewModel>("marketId" to 2L, "marketName" to "Midday")
        awaitMain { !vm.stateFlow.value.isLoading }
        val state = vm.stateFlow.value
        assertEquals("250", state.rows.last().open)
        assertEquals("Midday", state.marketName)
        assertTrue(state.isAutoRefreshing)
        assertEquals(30, state.secondsToRefresh)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(29, vm.stateFlow.value.secondsToRefresh)
        val jobs = listOf(vm.fetchJob!!, vm.refreshJob!!, vm.countdownJob!!)
        vm.loadChart()
        // The fetch had already finished; the reload is expected to cancel the refresh and
        // countdown jobs, and a new refresh job is awaited next.
        assertTrue(jobs[0].isCompleted && jobs[1].isCancelled && jobs[2].isCancelled)
        awaitMain { vm.refreshJob != null && vm.refreshJob !in jobs }
        assertEquals(state.rows, vm.stateFlow.value.rows)
    }

    @Test
    fun batchBetsPlaceOneBatchPerGameTypeAndReportARefusal() {
        val user = logIn("9800000004", 100.0)
        // At 08:00 both Sunrise sessions are open; the app's wallet is set to the server's 100 so
        // that both sides start equal.
        serverTime(8)
        app.walletManager.updateBalance(100.0)
        val vm = TestBackend.viewModel<SpDpTpViewModel>()
        vm.viewModelScope.launch { initBetScreen(vm, 1, "Sunrise") }
        awaitMain { vm.uiState.isOpenActive }
        fun submit(vararg bids: BidItem): SubmitStatus {
            vm.setState(vm.uiState.copy(bids = bids.toList()))
            vm.submit()
            awaitMain { vm.uiState.submitStatus.let { it != null && it != SubmitStatus.LOADING } }
            return vm.uiState.submitStatus!!
        }
        // The stakes 30 + 30 + 20 = 80 of 100 go in two batches, SINGLE_PANNA and DOUBLE_PANNA,
        // and SubmitSuccess carries the 20 left.
        assertEquals(SubmitSuccess(20.0), submit(BidItem("SINGLE_PANNA", "123", 30), BidItem("SINGLE_PANNA", "124", 30), BidItem("DOUBLE_PANNA", "112", 20)))
        assertEquals(20.0, app.walletManager.walletState.value.balance, 0.0)
        assertEquals(3, server.book.bids.count { it.userId == user.id })
        vm.onSuccess()

        // The SP batch goes through, the DP batch is refused: the failure is reported, the balance
        // shows the SP debit, and a retry with the same batch id does not place SP twice.
        user.balance = 50.0
        val sp = BidItem("SINGLE_PANNA", "345", 30)
        val dp = BidItem("DOUBLE_PANNA", "455", 40)
        // With a balance of 50, the SP batch of 30 passes and leaves 20, and the DP batch of 40 is
        // refused.
        assertEquals(SubmitFailure("Insufficient wallet balance"), submit(sp, dp))
        assertEquals(20.0, app.walletManager.walletState.value.balance, 0.0)
        vm.onError()
        user.balance += 40.0
        // With a balance of 60, the retry places only the DP batch of 40, which leaves 20; that
        // makes five bids in all, the first three plus one SP and one DP.
        assertEquals(SubmitSuccess(20.0), submit(sp, dp))
        assertEquals(5, server.book.bids.count { it.userId == user.id })
    }

    @Test
    fun dpMotorPicksOpenThenCloseAndKeepsTheSessionWhenBothAreShut() {
        val vm = TestBackend.viewModel<DpMotorViewModel>()
        fun load(hour: Int, minute: Int = 0): DpMotorState {
            serverTime(hour, minute)
            val before = vm.currentState()
            vm.loadMarketState(1)
            // Waits for the state to differ from the one read before the load, so each preset
            // below is chosen to differ from the result expected.
            awaitMain { vm.currentState() != before }
            return vm.currentState()
        }
        assertEquals(DpMotorState("OPEN", true, true), load(8))
        vm.updateState(DpMotorState("OPEN", false, false))
        // At 10:00 only the close session takes bets, so it is picked.
        assertEquals(DpMotorState("CLOSE", false, true), load(10))
        vm.updateState(DpMotorState("OPEN", true, true))
        // At 11:00 both sessions are shut, so the preset OPEN session is kept and both flags come
        // back false.
        assertEquals(DpMotorState("OPEN", false, false), load(11))
    }

    @Test
    fun gameTypesOfAMarketFollowItsSessions() {
        serverTime(10)
        logIn("9800000005", 0.0)
        val vm = viewModelWith<GameTypeViewModel>("marketId" to 1L)
        awaitMain { !vm.uiState.value.loading }
        val enabled = vm.uiState.value.gameTypes.associate { it.id to it.enabled }
        assertEquals(true, enabled["SINGLE_PANNA"])
        // At 10:00 Sunrise's open session is shut, so SINGLE_PANNA is expected enabled and
        // JODI_DIGIT disabled.
        assertEquals(false, enabled["JODI_DIGIT"])
    }
}
