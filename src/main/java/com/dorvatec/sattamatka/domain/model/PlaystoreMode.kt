package com.dorvatec.sattamatka.domain.model

import com.ellato.app.funds.AppPreferences

/**
 * The store's review mode: on while the backend's config says "qzmode" = "yes" (the default until
 * a config has been loaded). The app hands it its [AppPreferences].
 */
object PlaystoreMode {
    var preferences: Lazy<AppPreferences>? = null

    fun isPlaystoreMode(): Boolean = (preferences?.value?.prefs?.getString("qzmode", "yes") ?: "yes") == "yes"
}
