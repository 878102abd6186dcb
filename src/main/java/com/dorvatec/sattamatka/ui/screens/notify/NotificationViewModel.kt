package com.dorvatec.sattamatka.ui.screens.notify

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.NotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Notifications on or off: the phone's choice ("notifications"), else the server's; saved on both on each change. */
class NotificationViewModel(private val repository: NotificationRepository, private val prefs: SharedPreferences) : ViewModel() {
    private val _enabled = MutableStateFlow(prefs.getBoolean("notifications", true))
    val enabled: StateFlow<Boolean> = _enabled

    init {
        if (!prefs.contains("notifications")) viewModelScope.launch { (repository.isEnabled() as? Result.Success)?.let { _enabled.value = it.data.enabled } }
    }

    /** Shows and keeps the new setting at once; the server gets it now, or at the dashboard (initDashboard) once there is a session. */
    fun setEnabled(enabled: Boolean) {
        _enabled.value = enabled
        prefs.edit().putBoolean("notifications", enabled).apply()
        viewModelScope.launch { repository.setEnabled(enabled) }
    }
}
