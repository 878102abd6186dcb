/*
 * Drives a two-step sign-up form: the setters write normalized input into one AuthUiState flow,
 * and submit validates that snapshot before choosing a network path. The first valid submit sends
 * the credentials to request an OTP, and success sets isOtpSent. Later submits, or any submit in
 * OTP mode, verify the entered OTP with the same credentials. Results surface only through
 * errorMessage, which each setter and mode switch clears.
 */
package com.dorvatec.sattamatka.ui.screens.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.AuthMode
import com.ellato.app.funds.AuthRepository
import com.ellato.app.funds.AuthUiState
import com.ellato.app.funds.BalanceUpdater
import com.ellato.app.funds.DeviceUtils
import com.ellato.app.funds.FcmTokenManager
import com.ellato.app.funds.FundsRepository
import com.ellato.app.funds.TokenManager
import com.ellato.app.funds.WalletRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(
    private val repository: AuthRepository,
    private val tokenManager: TokenManager,
    private val fundsRepository: FundsRepository,
    private val fcmTokenManager: FcmTokenManager,
    private val walletRepository: WalletRepository,
    private val walletManager: BalanceUpdater,
    private val context: Context
) : ViewModel() {

    private val _state = MutableStateFlow(AuthUiState())
    /**
     * The mutable flow itself is exposed, so any holder of state can also write to it.
     */
    val state = _state

    private var removeError: Job? = null

    init {
        viewModelScope.launch {
            fcmTokenManager.refreshToken()
        }
    }

    override fun onCleared() {
        removeError?.cancel()
    }

    fun showLogin() {
        _state.value = _state.value.copy(
            mode = AuthMode.LOGIN,
            errorMessage = null
        )
    }

    fun showRegister() {
        _state.value = _state.value.copy(
            mode = AuthMode.REGISTER,
            errorMessage = null
        )
    }

    fun setMobileNumber(value: String) {
        // For example, "+91 98765-43210" filters to "919876543210" and take(10) keeps
        // "9198765432", so a pasted country code pushes out the final digits.
        val cleaned = value.filter { it.isDigit() }.take(10) // Digits only, at most 10
        _state.value = _state.value.copy(
            mobile = cleaned,
            errorMessage = null
        )
    }

    fun setPassword(value: String) {
        _state.value = _state.value.copy(
            password = value,
            errorMessage = null
        )
    }

    fun submit() {
        // Values are trimmed from the current snapshot, and the password is trimmed too, so
        // surrounding spaces are removed before the 4-character minimum is checked.
        val username = _state.value.username.trim()
        val mobile = _state.value.mobile.trim()
        val password = _state.value.password.trim()
        // A blank code becomes null, so no referral is sent instead of an empty string; " ab12 "
        // becomes "AB12".
        val referralCode = _state.value.referralCode.trim().uppercase().takeIf { it.isNotBlank() }

        // Simple validation
        if (username.isEmpty()) {
            _state.value = _state.value.copy(errorMessage = "Please enter username")
            return
        }
        // Checks run in a fixed order and return at the first failure, so only one message shows
        // at a time.
        if (mobile.isEmpty()) {
            _state.value = _state.value.copy(errorMessage = "Please enter mobile number")
            return
        }
        // This requires exactly 10 digits starting with 6–9, so "5987654321" passes
        // setMobileNumber but fails here.
        if (!mobile.matches(Regex("^[6-9][0-9]{9}$"))) {
            _state.value = _state.value.copy(errorMessage = "Please enter valid 10-digit mobile number")
            return
        }
        if (password.isEmpty()) {
            _state.value = _state.value.copy(errorMessage = "Please enter password")
            return
        }
        if (password.length < 4) {
            _state.value = _state.value.copy(errorMessage = "Password must be at least 4 characters")
            return
        }

        // Any failure reading the device id is replaced by null, so sign-up continues without it.
        val deviceId = try { DeviceUtils.getDeviceId(context) } catch (_: Exception) { null }

        // The explicit OTP mode or the flag set after a successful send both route here.
        if (_state.value.mode == AuthMode.OTP || _state.value.isOtpSent) {

            val otp = _state.value.otp.trim()
            // Only a minimum length is checked, so "123" is rejected while any 4 or more
            // characters pass.
            if (otp.length < 4) {
                _state.value = _state.value.copy(errorMessage = "Please enter valid OTP")
                return
            }
            viewModelScope.launch {
                verifyOtp(username, mobile, password, referralCode, deviceId, otp)
            }
        } else {

            viewModelScope.launch {
                sendCredentials(mobile, username, password, referralCode, deviceId)
            }
        }
    }

    private suspend fun sendCredentials(
        mobile: String,
        username: String,
        password: String,
        referralCode: String?,
        deviceId: String?
    ) {
        try {
            repository.sendOtp(mobile, username, password, referralCode, deviceId)
            // Setting the flag here makes the next submit take the verification branch.
            _state.value = _state.value.copy(isOtpSent = true, errorMessage = null)
        } catch (e: Exception) {
            // The exception text is shown as is; an exception with a null message clears the error
            // instead.
            _state.value = _state.value.copy(errorMessage = e.message)
        }
    }

    private suspend fun verifyOtp(
        username: String,
        mobile: String,
        password: String,
        referralCode: String?,
        deviceId: String?,
        otp: String
    ) {
        try {
            repository.verifyOtp(username, mobile, password, referralCode, deviceId, otp)
            // Success only clears the error; no other field of the state changes here.
            _state.value = _state.value.copy(errorMessage = null)
        } catch (e: Exception) {
            _state.value = _state.value.copy(errorMessage = e.message)
        }
    }
}
