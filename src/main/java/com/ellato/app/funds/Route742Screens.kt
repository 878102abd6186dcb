package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel

object Route742Screens {
    /** The fund_history route: the user's deposits and withdrawals with their statuses. */
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: FundsViewModel?) {
        val viewModel = model ?: hiltViewModel()
        val state by viewModel.uiState.collectAsState()
        Column(Modifier.fillMaxSize().background(Color.White).statusBarsPadding().verticalScroll(rememberScrollState())) {
            FundHistorySheetContent("Fund History", ArrayList(state.fundRequests), onBack)
        }
    }
}
