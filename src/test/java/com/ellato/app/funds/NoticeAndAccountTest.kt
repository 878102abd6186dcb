package com.ellato.app.funds

import com.dorvatec.sattamatka.domain.model.WinRecord
import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel
import com.dorvatec.sattamatka.ui.screens.passbook.PassbookViewModel
import com.dorvatec.sattamatka.ui.screens.wins.WinHistoryViewModel
import com.ellato.app.server.LedgerEntry
import com.ellato.app.server.Win
import com.ellato.app.server.extras
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeAndAccountTest {
    private val server = TestBackend.server

    private fun notice(id: Long) = mapOf("id" to id, "title" to "Notice $id", "message" to "Text $id")

    @Test
    fun noticesLoadWithTheUnreadCountAndRefresh() {
        server.extras.notices.apply { clear(); add(notice(1)); add(notice(2)) }
        loginNewUser()
        val vm = TestBackend.viewModel<NoticeViewModel>()
        awaitMain { vm.uiState.value is NoticeUiState.Success }
        assertEquals(listOf(2L, 1L), (vm.uiState.value as NoticeUiState.Success).notices.map { it.id })
        assertEquals(2, vm.unreadCount.value)

        server.extras.notices.add(notice(3))
        runBlocking { vm.refresh(false) }
        assertEquals(2, (vm.uiState.value as NoticeUiState.Success).notices.size)
        runBlocking { vm.refresh(true) }
        assertEquals(3, (vm.uiState.value as NoticeUiState.Success).notices.size)
        assertEquals(1, vm.unreadCount.value)

        server.extras.notices.clear()
        runBlocking { vm.refresh(true) }
        assertEquals(NoticeUiState.Empty(isRefreshing = false), vm.uiState.value)
    }

    @Test
    fun offlineMessages() {
        fun offline(failure: String): String {
            val vm = NoticeViewModel(NoticeRepository(fakeApi(failure = failure)))
            runBlocking { vm.refresh(true) }
            return (vm.uiState.value as NoticeUiState.Offline).message
        }
        assertEquals("Connection timed out. Please try again.", offline("network timeout"))
        assertEquals("Network error. Check your connection.", offline("Network is unreachable"))
        assertEquals("Unable to connect to server.", offline("Socket closed"))
        assertEquals("Something went wrong. Please try again.", offline(" "))
        assertEquals("Server busy", offline("Server busy"))
    }

    @Test
    fun languageChoiceIsSavedAndLoaded() {
        val user = loginNewUser()
        server.extras.languages[user] = "gu"
        val vm = TestBackend.viewModel<LanguageViewModel>()
        awaitMain { vm.selectedCode.value == "gu" }
        vm.setSelected("hi")
        assertEquals("hi", vm.selectedCode.value)
        awaitMain { server.extras.languages[user] == "hi" }
    }

    @Test
    fun notificationToggleReachesTheServer() {
        val user = loginNewUser()
        val vm = TestBackend.viewModel<NotificationViewModel>()
        UiActionHandler(vm, 3)(false)
        assertFalse(vm.enabled.value)
        awaitMain { server.extras.notificationsOn[user] == false }
    }

    @Test
    fun passbookAndWinHistoryFollowTheirPeriod() {
        atHalfPastNoon()
        val user = loginNewUser()
        val now = server.extras.now()
        server.extras.ledger += LedgerEntry(server.nextId(), user, "CREDIT", 500.0, 500.0, "Deposit", now.minusDays(10))
        server.extras.ledger += LedgerEntry(server.nextId(), user, "DEBIT", 20.0, 480.0, "Bet", now)
        val passbook = TestBackend.viewModel<PassbookViewModel>()
        awaitMain { passbook.entries.value.size == 2 }
        UiActionHandler(passbook, 5)(ScreenState.TODAY)
        awaitMain { passbook.entries.value.size == 1 }
        assertEquals("Bet", passbook.entries.value.single().description)

        server.extras.wins += Win(41, user, "Mumbai Starline", "SINGLE_DIGIT", "5", 10.0, 100.0, now.minusDays(3))
        server.extras.wins += Win(42, user, "Jackpot 1", "JODI", "45", 10.0, 1000.0, now.minusDays(8))
        val wins = TestBackend.viewModel<WinHistoryViewModel>()
        awaitMain { wins.records.value.size == 2 }
        UiActionHandler(wins, 13)(ScreenState.WEEK)
        awaitMain { wins.records.value.size == 1 }
        val record: WinRecord = wins.records.value.single()
        assertEquals(41L, record.betId)
        assertEquals("win_41", SelectorLambda(12)(record))
    }
}
