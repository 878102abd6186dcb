package com.ellato.app.funds

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings. */
class AppPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
