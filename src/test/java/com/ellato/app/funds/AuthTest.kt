/*
 * Tests the sign-in flow against the shared in-process test backend. It covers form validation in
 * AuthViewModel, an OTP the server refuses, a wallet call made with no session, and the splash
 * screen's logged-in decision. Every test uses TestBackend's single server and app, so a session
 * saved by one step is seen by view models created later in the same test. Results are read back
 * from the view model's state, the token manager and the app preferences.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.SessionDto
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.auth.AuthViewModel
import com.dorvatec.sattamatka.ui.screens.auth.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val server = TestBackend.server
    private val app = TestBackend.app

    /**
     * Writes the username by copying state, and the mobile and password through the view model's
     * setters. Fields it does not touch, such as isOtpSent and otp, carry over between calls on
     * the same view model.
     */
    private fun AuthViewModel.fill(username: String, mobile: String, password: String) {
        state.value = state.value.copy(username = username)
        setMobileNumber(mobile)
        setPassword(password)
    }

    @Test
    fun submitValidatesTheForm() {
        val vm = TestBackend.viewModel<AuthViewModel>()
        // Refills and resubmits the same view model and returns its error. Each check changes one
        // input so a single validation rule fails.
        fun submitted(username: String, mobile: String, password: String): String? {
            vm.fill(username, mobile, password)
            vm.submit()
            return vm.state.value.errorMessage
        }
        assertEquals("Please enter username", submitted(" ", "9876543210", "secret"))
        assertEquals("Please enter mobile number", submitted("asha", "", "secret"))
        // The number has ten digits but is still refused, so validation checks more than the
        // length.
        assertEquals("Please enter valid 10-digit mobile number", submitted("asha", "5876543210", "secret"))
        // A blank password counts as missing.
        assertEquals("Please enter password", submitted("asha", "9876543210", "  "))
        // The input has four characters but fails the minimum, so the password is trimmed before
        // the length check: " ab " becomes "ab", which is 2 characters.
        assertEquals("Password must be at least 4 characters", submitted("asha", "9876543210", " ab "))
        // isOtpSent and otp survive fill, so this submit takes the OTP branch and the
        // two-character code is refused.
        vm.state.value = vm.state.value.copy(isOtpSent = true, otp = "12")
        assertEquals("Please enter valid OTP", submitted("asha", "9876543210", "secret"))
    }

    @Test
    fun refusedOtpShowsTheServersMessage() {
        val vm = TestBackend.viewModel<AuthViewModel>()
        vm.fill("ravi", "9123456780", "secret")
        vm.submit()
        // The first submit only requests the OTP, so the test waits for isOtpSent before entering
        // a code that the backend refuses.
        awaitMain { vm.state.value.isOtpSent }
        vm.state.value = vm.state.value.copy(otp = "0000")
        vm.submit()
        awaitMain { vm.state.value.errorMessage != null }
        assertEquals("Invalid OTP", vm.state.value.errorMessage)
        // A refused OTP must not leave a session behind.
        assertFalse(app.tokenManager.isLoggedIn())
    }

    @Test
    fun callsWithoutASessionGetTheServersRefusal() {
        // This test never logs in, so the backend's refusal comes back as a Result.Error carrying
        // the server's message.
        val result = runBlocking { app.walletRepository.refreshBalance() }
        assertEquals(Result.Error("Session expired. Please log in again."), result)
    }

    @Test
    fun splashEndsLoggedOutWithoutSessionAndLoggedInWithOne() {
        val loggedOut = TestBackend.viewModel<SplashViewModel>()
        // The splash state leaves INITIAL asynchronously, so the test waits for that before
        // checking the final value.
        awaitMain { loggedOut.state.value != SplashUiState.INITIAL }
        assertEquals(SplashUiState.LOGGED_OUT, loggedOut.state.value)
        // The logged-out path also stores "no" under the qzmode preference.
        assertEquals("no", app.appPreferences.prefs.getString("qzmode", null))
        // A session saved before the second SplashViewModel is created makes that view model end
        // LOGGED_IN.
        runBlocking { app.tokenManager.saveSession(SessionDto("token", 1L, "9876543210", "asha")) }
        val loggedIn = TestBackend.viewModel<SplashViewModel>()
        awaitMain { loggedIn.state.value != SplashUiState.INITIAL }
        assertTrue(loggedIn.state.value == SplashUiState.LOGGED_IN)
    }
}
