/*
 * Registers the push token with the backend through apiCall, and returns at once while no user is
 * logged in. The Result of apiCall is not inspected, so refreshToken gives the caller no sign of
 * failure.
 */
package com.ellato.app.funds

import android.content.Context
import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.PushTokenRequest
import com.dorvatec.sattamatka.data.api.apiCall
import com.ellato.app.push.PushService

/** Registers this install's push token with the backend once a user is logged in. */
class FcmTokenManager(private val context: Context, private val api: ApiService, private val tokenManager: TokenManager) {
    suspend fun refreshToken() {
        if (!tokenManager.isLoggedIn()) return
        apiCall { api.registerPushToken(PushTokenRequest(PushService.token(context))) }
    }
}
