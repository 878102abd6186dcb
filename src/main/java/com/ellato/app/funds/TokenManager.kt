/*
 * A wrapper over AuthTokenStore: a user is logged in exactly when an access token is present.
 * saveSession stores the session's token, user id, mobile and full name.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.SessionDto

/** The logged-in session, kept in [AuthTokenStore]. */
class TokenManager(val store: AuthTokenStore) {
    fun isLoggedIn(): Boolean = store.accessToken.get() != null

    fun token(): String? = store.accessToken.get()

    suspend fun saveSession(session: SessionDto) =
        store.saveSession(session.token, session.userId, session.mobile, session.fullName)
}
