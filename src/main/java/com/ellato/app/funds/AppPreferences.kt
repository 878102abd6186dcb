/*
 * Stores the chosen language code in the private "app_prefs" SharedPreferences and, on request,
 * applies it as the locale of a context's resources. Each call opens the preferences anew through
 * AppPreferences.
 */
package com.ellato.app.funds

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/** The app's own settings. */
class AppPreferences(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}

/** A language the app offers: its code and its name as its speakers write it. */
data class Language(val code: String, val label: String)

/** Saves the chosen language [code] in the app's settings ("language"). */
fun setLanguagePref(context: Context, code: String) {
    /**
     * apply() saves asynchronously. The locale changes only when applyLanguagePref runs later.
     */
    AppPreferences(context).prefs.edit().putString("language", code).apply()
}

/** Makes the saved language the locale of [context]'s resources, so string resources show in it. */
@Suppress("DEPRECATION")
fun applyLanguagePref(context: Context) {
    // If no language has been saved, the resources keep their current locale.
    val code = AppPreferences(context).prefs.getString("language", null) ?: return
    // The configuration is copied before setLocale, so the resources' current configuration object
    // is not changed in place.
    context.resources.updateConfiguration(Configuration(context.resources.configuration).apply { setLocale(Locale.forLanguageTag(code)) }, context.resources.displayMetrics)
}
