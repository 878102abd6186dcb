package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.domain.util.Result

/** The backend's settings (such as "qzmode"), kept in [AppPreferences]; offline, the last ones stay. */
class ConfigRepository(private val api: ApiService, private val appPreferences: AppPreferences) {
    suspend fun loadConfig() {
        val result = apiCall { api.getConfig() }
        if (result is Result.Success) {
            appPreferences.prefs.edit().apply { result.data.forEach { (key, value) -> putString(key, value) } }.apply()
        }
    }
}
