/*
 * Tests the notice ViewModel against the shared server and a failing fakeApi, and tests the
 * language ViewModel against the choice stored on the server.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.ellato.app.server.extras
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoticeAndAccountTest {
    private val server = TestBackend.server

    private fun notice(id: Long) = mapOf("id" to id, "title" to "Notice $id", "message" to "Text $id")

    @Test
    fun noticesLoadWithTheUnreadCountAndRefresh() {
        // The notice list is reset first because the server is shared between tests.
        server.extras.notices.apply { clear(); add(notice(1)); add(notice(2)) }
        loginNewUser()
        val vm = TestBackend.viewModel<NoticeViewModel>()
        awaitMain { vm.uiState.value is NoticeUiState.Success }
        // Notices come newest first, and both start unread.
        assertEquals(listOf(2L, 1L), (vm.uiState.value as NoticeUiState.Success).notices.map { it.id })
        assertEquals(2, vm.unreadCount.value)

        server.extras.notices.add(notice(3))
        // A refresh without force keeps the loaded list; a forced one picks up notice 3, and only
        // that new notice counts as unread.
        runBlocking { vm.refresh(false) }
        assertEquals(2, (vm.uiState.value as NoticeUiState.Success).notices.size)
        runBlocking { vm.refresh(true) }
        assertEquals(3, (vm.uiState.value as NoticeUiState.Success).notices.size)
        assertEquals(1, vm.unreadCount.value)

        server.extras.notices.clear()
        runBlocking { vm.refresh(true) }
        // An empty list gives Empty rather than Success with no items.
        assertEquals(NoticeUiState.Empty(isRefreshing = false), vm.uiState.value)
    }

    @Test
    fun offlineMessages() {
        fun offline(failure: String): String {
            val vm = NoticeViewModel(NoticeRepository(fakeApi(failure = failure)))
            runBlocking { vm.refresh(true) }
            return (vm.uiState.value as NoticeUiState.Offline).message
        }
        // The message follows the failure text: timeout, unreachable and socket failures each get
        // their own wording, a blank text gets the generic one, and any other text is shown as it
        // is.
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
        // The choice shows at once, while saving it to the server happens separately, hence the
        // wait.
        vm.setSelected("hi")
        assertEquals("hi", vm.selectedCode.value)
        awaitMain { server.extras.languages[user] == "hi" }
    }
}
