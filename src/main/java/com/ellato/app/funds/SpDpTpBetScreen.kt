package com.ellato.app.funds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun BetRow(bet: BidItem, onDelete: ComposeAction) {
    // Bet types not listed here fall back to the generic "Pana" label.
    val title = when (bet.gameType) {
        "SINGLE_PANNA" -> "SP"
        "DOUBLE_PANNA" -> "DP"
        "TRIPLE_PANNA" -> "TP"
        else -> "Pana"
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, DepositColors.cardBorder)
    ) {
        BetRowContent(row = bet, onDeleteClick = onDelete, title = title)
    }
}

@Composable 
fun BetScreen(marketId: Long, title: String, onBack: ComposeAction, model: SpDpTpViewModel = hiltViewModel()) {
    // Keyed on Unit, so this runs once when the screen enters composition. A later change to
    // marketId or title does not rerun it.
    LaunchedEffect(Unit) { initBetScreen(model, marketId, title) }
    val state = model.uiState
    val focusManager = LocalFocusManager.current
    // The date is formatted once and kept, so it does not change while the screen stays open past
    // midnight.
    val today = remember { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date()) }
    val status = state.submitStatus
    
    // SubmitSuccess is checked first, so at most one dialog shows at a time. Each dismissal is handed
    // back to the model.
    if (status is SubmitSuccess) {
        SuccessDialog(
            message = "Wallet balance: ₹${status.newBalance}",
            onDismiss = ComposeAction { model.onSuccess() },
            title = "All SP DP TP bets placed successfully!"
        )
    } else if (status is SubmitFailure) {
        ErrorDialog(
            message = status.message,
            onDismiss = ComposeAction { model.onError() }
        )
    }
    
    // The market is active only when the selected session's own window is open. Any session value
    // other than "OPEN" or "CLOSE" counts as inactive.
    val isMarketActive = (state.sessionType == "OPEN" && state.isOpenActive) || (state.sessionType == "CLOSE" && state.isCloseActive)
    // Submitting needs at least one bet, no submission already in progress and an active market,
    // so repeated taps during SubmitStatus.LOADING cannot send again.
    val canSubmit = state.bids.isNotEmpty() && state.submitStatus != SubmitStatus.LOADING && isMarketActive
    
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        containerColor = DepositColors.background,
        topBar = { BetTopBar(title, onBack) },
        bottomBar = { BetBottomBar(state, canSubmit, model) }
    ) { padding ->
        BetScreenContent(focusManager, state, model, isMarketActive, today, padding)
    }
}
