package com.ellato.app.funds

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel

/**
 * Shows the current error, if any, in a snackbar and clears it once the snackbar is gone.
 */
suspend fun showErrorSnackbar(
    uiState: State<FundsUiState>,
    snackbarHostState: SnackbarHostState,
    viewModel: FundsViewModel
) {
    // showSnackbar suspends until dismissed, so clearError runs afterwards; cancellation leaves
    // the error set.
    uiState.value.error?.let { error ->
        snackbarHostState.showSnackbar(message = error)
        viewModel.clearError()
    }
}
