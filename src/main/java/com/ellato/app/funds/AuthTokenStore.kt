/*
 * Keeps the signed-in session (access token, user id, mobile number, full name) in private
 * SharedPreferences and republishes each value on a replaying flow. The constructor loads saved
 * values so collectors get the stored session at once. saveSession and clearSession write the
 * preferences and then emit the new values, so the flows always follow the stored data.
 */
package com.ellato.app.funds

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.atomic.AtomicReference

class AuthTokenStore(context: Context) {
    val prefs = context.getSharedPreferences("auth_tokens", Context.MODE_PRIVATE)
    val accessToken = AtomicReference<String?>(null)
    val accessTokenFlow = MutableSharedFlow<String?>(replay = 1)
    val userIdFlow = MutableSharedFlow<Long?>(replay = 1)
    val mobileNumberFlow = MutableSharedFlow<String?>(replay = 1)
    val fullNameFlow = MutableSharedFlow<String?>(replay = 1)

    init {
        val saved = prefs.getString("access_token", null)
        accessToken.set(saved)
        accessTokenFlow.tryEmit(saved)
        // A missing user id is emitted as null instead of the default 0.
        userIdFlow.tryEmit(if (prefs.contains("user_id")) prefs.getLong("user_id", 0L) else null)
        mobileNumberFlow.tryEmit(prefs.getString("mobile_number", null))
        fullNameFlow.tryEmit(prefs.getString("full_name", null))
    }

    /**
     * The AtomicReference is updated first, so synchronous readers see the new token before the
     * asynchronous preference write and the flow emissions finish.
     */
    suspend fun saveSession(token: String?, userId: Long, mobile: String?, fullName: String?) {
        accessToken.set(token)
        prefs.edit().apply {
            putString("access_token", token)
            putLong("user_id", userId)
            putString("mobile_number", mobile)
            putString("full_name", fullName)
            apply()
        }
        accessTokenFlow.emit(token)
        userIdFlow.emit(userId)
        mobileNumberFlow.emit(mobile)
        fullNameFlow.emit(fullName)
    }

    suspend fun clearSession() {
        accessToken.set(null)
        // Clears every key in the auth_tokens preferences, not only the four session keys.
        prefs.edit().clear().apply()
        accessTokenFlow.emit(null)
        userIdFlow.emit(null)
        mobileNumberFlow.emit(null)
        fullNameFlow.emit(null)
    }
}
