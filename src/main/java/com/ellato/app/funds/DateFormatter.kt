package com.ellato.app.funds

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel
import com.ellato.app.R
import java.text.SimpleDateFormat
import java.util.Locale

/** Shows the times the server sends ("HH:mm" or "HH:mm:ss") as "hh:mm AM". */
object DateFormatter {
    fun formatTime(raw: String): String {
        val time = listOf("HH:mm:ss", "HH:mm").firstNotNullOfOrNull { pattern ->
            runCatching { SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(raw) }.getOrNull()
        } ?: return raw
        return SimpleDateFormat("hh:mm a", Locale.US).format(time)
    }

    /**
     * The withdraw route: [WithdrawScreenContent], whose account chip opens [onAccountDetails], with
     * a snackbar for each message and each withdrawal taken.
     */
    @JvmStatic
    @Composable
    fun WithdrawScreen(onBack: ComposeAction, onAccountDetails: ComposeAction, model: FundsViewModel?, walletModel: WalletViewModel?) {
        val viewModel = model ?: hiltViewModel()
        val walletViewModel = walletModel ?: hiltViewModel()
        val uiState = viewModel.uiState.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        LaunchedEffect(uiState.value.error) { showErrorSnackbar(uiState, snackbarHostState, viewModel) }
        LaunchedEffect(uiState.value.withdrawSubmitted) {
            if (uiState.value.withdrawSubmitted) snackbarHostState.showSnackbar("Withdrawal request submitted")
        }
        Scaffold(topBar = { FundsTopBar(stringResource(R.string.withdraw_fund), onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) {
            WithdrawScreenContent(it, rememberScrollState(), uiState, viewModel, onAccountDetails, walletViewModel.walletState.collectAsState())
        }
    }
}
