/*
 * Stand-in for the push messaging service, an outside service that can't be had here: it hands
 * out this install's token (made once and kept), as the service's token call would.
 */
package com.ellato.app.push

import android.content.Context
import java.util.UUID

object PushService {
    fun token(context: Context): String {
        val prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE)
        // The token is a random UUID kept in the push preferences, whereas the real service's
        // token comes from the service itself.
        return prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
    }
}
