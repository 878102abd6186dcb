/*
 * Holds the auth form's state, the auth modes and the splash outcomes; the form state is
 * immutable, so each change makes a new copy.
 */
package com.ellato.app.funds

/** The auth form. The first submit sends the credentials, the next ones verify the OTP. */
data class AuthUiState(
    val mode: AuthMode = AuthMode.LOGIN,
    val username: String = "",
    val mobile: String = "",
    val password: String = "",
    val referralCode: String = "",
    val otp: String = "",
    val isOtpSent: Boolean = false,
    val errorMessage: String? = null
)

/**
 * LOGIN, REGISTER and OTP are the modes the auth form can be in.
 */
enum class AuthMode { LOGIN, REGISTER, OTP }

/** Where the splash goes once the config is loaded. */
enum class SplashUiState { INITIAL, LOGGED_IN, LOGGED_OUT }
