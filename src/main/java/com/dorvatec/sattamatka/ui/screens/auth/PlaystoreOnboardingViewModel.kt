package com.dorvatec.sattamatka.ui.screens.auth

import androidx.lifecycle.ViewModel
import com.ellato.app.funds.OnboardingUiState
import kotlinx.coroutines.flow.MutableStateFlow

/** The store-review onboarding screen; its text comes from UiActionHandler kind 6. */
class PlaystoreOnboardingViewModel : ViewModel() {
    val state = MutableStateFlow(OnboardingUiState())
}
