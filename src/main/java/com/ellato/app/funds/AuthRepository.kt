package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.ChangePasswordRequest
import com.dorvatec.sattamatka.data.api.SendOtpRequest
import com.dorvatec.sattamatka.data.api.VerifyOtpRequest
import com.dorvatec.sattamatka.data.api.apiData

/** Registration and log-in with an OTP, and the password change; throws with the server's message when refused. */
class AuthRepository(private val api: ApiService, private val tokenManager: TokenManager) {
    suspend fun sendOtp(mobile: String, username: String, password: String, referralCode: String?, deviceId: String?) {
        apiData { api.sendOtp(SendOtpRequest(mobile, username, password, referralCode, deviceId)) }
    }

    /** Verifies the OTP and saves the session it opens. */
    suspend fun verifyOtp(username: String, mobile: String, password: String, referralCode: String?, deviceId: String?, otp: String) {
        val session = apiData { api.verifyOtp(VerifyOtpRequest(mobile, username, password, referralCode, deviceId, otp)) }
        tokenManager.saveSession(session)
    }

    /** Changes the logged-in user's password; the server checks the old one. */
    suspend fun changePassword(oldPassword: String, newPassword: String) {
        apiData { api.changePassword(ChangePasswordRequest(oldPassword, newPassword)) }
    }
}
