package com.ellato.app.funds

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.ellato.app.R
import kotlinx.coroutines.flow.update

object DepositComposables {
    /**
     * The deposit route: [DepositContent] with the method chosen by its UPI id (the first method
     * until one is picked), and a snackbar for each message, submission and verification result.
     */
    @JvmStatic
    @Composable
    fun DepositScreen(onBack: ComposeAction, model: FundsViewModel?) {
        val viewModel = model ?: hiltViewModel()
        val uiState = viewModel.uiState.collectAsState()
        val state = uiState.value
        val snackbarHostState = remember { SnackbarHostState() }
        val upiIdState = remember { mutableStateOf("") }
        LaunchedEffect(state.depositMethods) { upiIdState.value = state.depositMethods.firstOrNull()?.upiId.orEmpty() }
        LaunchedEffect(state.error) { showErrorSnackbar(uiState, snackbarHostState, viewModel) }
        LaunchedEffect(state.isSuccess) {
            if (state.isSuccess) {
                snackbarHostState.showSnackbar("Deposit request submitted")
                viewModel.state.update { it.copy(isSuccess = false) }
            }
        }
        LaunchedEffect(state.transactionMessage) {
            val message = state.transactionMessage ?: return@LaunchedEffect
            snackbarHostState.showSnackbar(message)
            viewModel.state.update { it.copy(transactionMessage = null) }
        }
        val depositMethod = state.depositMethods.firstOrNull { it.upiId == upiIdState.value } ?: state.depositMethods.firstOrNull()
        val content = DepositContent(
            uiState, rememberScrollState(), viewModel, LocalClipboardManager.current, depositMethod, LocalContext.current,
            rememberCoroutineScope(), remember(onBack) { DepositNavigator(onBack) }, upiIdState, snackbarHostState
        )
        Scaffold(topBar = { FundsTopBar(stringResource(R.string.add_fund), onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) {
            content(it)
        }
    }
}
