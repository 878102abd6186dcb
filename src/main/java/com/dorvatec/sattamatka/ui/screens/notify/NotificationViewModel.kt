package com.dorvatec.sattamatka.ui.screens.notify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.NotificationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Notifications on or off: read from the server at start, saved there on each change. */
class NotificationViewModel(private val repository: NotificationRepository) : ViewModel() {
    private val _enabled = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = _enabled

    init {
        viewModelScope.launch { (repository.isEnabled() as? Result.Success)?.let { _enabled.value = it.data.enabled } }
    }

    /** Shows the new setting at once; a refused save puts the old one back. */
    fun setEnabled(enabled: Boolean) {
        val old = _enabled.value
        _enabled.value = enabled
        viewModelScope.launch { if (repository.setEnabled(enabled) is Result.Error) _enabled.value = old }
    }
}
