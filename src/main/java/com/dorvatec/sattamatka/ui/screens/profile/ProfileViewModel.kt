package com.dorvatec.sattamatka.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.AuthRepository
import com.ellato.app.funds.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The account pages: the session's name and mobile, and the password change. */
class ProfileViewModel(tokenManager: TokenManager, private val repository: AuthRepository) : ViewModel() {
    val fullName: SharedFlow<String?> = tokenManager.store.fullNameFlow
    val mobile: SharedFlow<String?> = tokenManager.store.mobileNumberFlow
    val isSubmitting = MutableStateFlow(false)
    val message = MutableStateFlow<String?>(null)
    val error = MutableStateFlow<String?>(null)

    /** Sends the change; the server checks [oldPassword] and the new one's length. */
    fun changePassword(oldPassword: String, newPassword: String) {
        if (isSubmitting.value) return
        isSubmitting.value = true
        message.value = null
        error.value = null
        viewModelScope.launch {
            try {
                repository.changePassword(oldPassword, newPassword)
                message.value = "Password changed"
            } catch (e: Exception) {
                error.value = e.message
            }
            isSubmitting.value = false
        }
    }
}
