/*
 * Builds a Compose funds screen that collects state from a funds view model and a wallet view
 * model and hands it, with local sheet flags, to FundsContent inside a pull-to-refresh container.
 * Loading starts once on first composition, and pulling starts a forced reload. When the funds
 * state asks for payment, the deposit flag is cleared and a payment section opens, and completing
 * it calls the view model's deposit submission. The other composables draw small badge icons from
 * bordered boxes, a menu card that hosts such a badge, and a history sheet that maps request
 * statuses to labels and colours.
 */
package com.ellato.app.funds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellato.app.R
import com.dorvatec.sattamatka.data.remote.dto.FundRequestItem
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel

/**
 * Sheet visibility lives in local remembered flags, while data and the refresh indicator come from
 * the view models. A new state emission recomposes this function, and the flags keep their values
 * across recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundsScreen(
    fundsViewModel: FundsViewModel = hiltViewModel(),
    walletViewModel: WalletViewModel = hiltViewModel(),
    onDepositClick: () -> Unit,
    onWithdrawClick: () -> Unit,
    onBankDetailsClick: () -> Unit
) {
    // collectAsState turns the view model flows into Compose state, so each new value recomposes
    // every reader below, including the payment effect key.
    val uiState by fundsViewModel.uiState.collectAsState()
    val walletUiState by walletViewModel.walletState.collectAsState()
    // Of these flags only showHistorySheet is given a setter (onShowHistory). The withdraw, bank
    // and deposit flags reach FundsContent as plain values, and showDepositSheet is changed in
    // this function only by the payment effect.
    var showDepositSheet by remember { mutableStateOf(false) }
    var showWithdrawSheet by remember { mutableStateOf(false) }
    var showBankSheet by remember { mutableStateOf(false) }
    var showHistorySheet by remember { mutableStateOf(false) }
    var showPaymentSheet by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // skipPartiallyExpanded = true makes each sheet open straight to full height with no half-open
    // stop. The three sheets get separate states so each animates on its own.
    val depositSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val withdrawSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val bankSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on Unit, the effect runs once when the screen enters composition and not on later
    // recompositions. It runs again only if the screen leaves composition and comes back. It uses
    // the default arguments, unlike the pull handler, which passes forceRefresh = true.
    LaunchedEffect(Unit) {
        fundsViewModel.loadFundData()
    }

    // Switches from the deposit sheet to the payment sheet once the state asks for it.
    LaunchedEffect(uiState.showPaymentSheet) {
        // The effect reruns only when showPaymentSheet changes value. A second request that leaves
        // it true will not reopen the payment sheet until it has gone to another value in between.
        if (uiState.showPaymentSheet) {
            // Both writes land in the same snapshot, so the deposit sheet closes and the payment
            // section appears in the same recomposition, with no frame where both are shown.
            showDepositSheet = false
            showPaymentSheet = true
        }
    }

    // The payment sheet is composed before and outside the refresh box, so the pull gesture does
    // not move it.
    if (showPaymentSheet) {
        // onDismiss only clears the local flag and leaves uiState.showPaymentSheet unchanged.
        // onPaymentComplete is a method reference, so completion goes straight to the view model's
        // submitDepositRequest.
        PaymentSection(
            amount = uiState.balance,
            depositUpiId = uiState.upiId.toUpiIntentAddress(),
            onDismiss = { showPaymentSheet = false },
            onPaymentComplete = fundsViewModel::submitDepositRequest
        )
    }

    // stringResource is itself composable, so the titles are resolved here in composable scope and
    // not inside a lambda. They are read again on each composition, so a locale change updates
    // them. They are passed on in the order add, withdraw, bank.
    val addFundTitle = stringResource(R.string.add_fund)
    val withdrawFundTitle = stringResource(R.string.withdraw_fund)
    val bankDetailsTitle = stringResource(R.string.bank_details)

    // The indicator shows for as long as uiState.isRefreshing is true, so the view model decides
    // when the spinner stops. This box does not clear it itself.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { fundsViewModel.loadFundData(forceRefresh = true) },
        modifier = Modifier.fillMaxSize()
    ) {
        // FundsContent receives both the view model and snapshots of its state, so it can read
        // values and also call the view model directly.
        FundsContent(
            depositSheetState = depositSheetState,
            withdrawSheetState = withdrawSheetState,
            bankSheetState = bankSheetState,
            fundsViewModel = fundsViewModel,
            onDepositClick = onDepositClick,
            onWithdrawClick = onWithdrawClick,
            onBankDetailsClick = onBankDetailsClick,
            showWithdrawSheet = showWithdrawSheet,
            showBankSheet = showBankSheet,
            showDepositSheet = showDepositSheet,
            uiStateValue = uiState,
            walletUiStateValue = walletUiState,
            scrollState = scrollState,
            showHistorySheet = showHistorySheet,
            onShowHistory = { showHistorySheet = it },
            titles = listOf(addFundTitle, withdrawFundTitle, bankDetailsTitle)
        )
    }
}

/**
 * Draws a fixed 24 dp white rounded tile with two 5 by 13 dp bars 1.5 dp apart, making a 11.5 dp
 * wide group centred in the tile. The caller's modifier applies to the inner Row of bars, while
 * the outer tile keeps its fixed size.
 */
@Composable
fun UpiBadgeIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.size(24.dp).clip(RoundedCornerShape(4.dp)).background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(1.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(5.dp)
                    .height(13.dp)
                    .background(Color(0xFFFF9800), RoundedCornerShape(1.dp))
            )
            Box(
                modifier = Modifier
                    .width(5.dp)
                    .height(13.dp)
                    .background(Color(0xFF0F9D58), RoundedCornerShape(1.dp))
            )
        }
    }
}

/**
 * Stacks a 26 by 17 dp bordered card, a 9 dp ring and a plus sign, centred in a 28 dp box so it
 * fills the 28 dp badge slot of WalletMenuCard.
 */
@Composable
fun AddMoneyBadgeIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(26.dp)
                .height(17.dp)
                .border(1.5.dp, color, RoundedCornerShape(3.dp)),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(9.dp)
                    .border(1.2.dp, color, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // With lineHeight equal to fontSize (8 sp) the glyph has no extra leading and fits
                // inside the 9 dp ring. The −0.5 dp offset nudges it up to look centred.
                Text(
                    text = "+",
                    color = color,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 8.sp,
                    modifier = Modifier.offset(y = (-0.5).dp)
                )
            }
        }
    }
}

/**
 * Uses the same card and ring frame as AddMoneyBadgeIcon, with an arrow in place of the plus.
 */
@Composable
fun WithdrawMoneyBadgeIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(26.dp)
                .height(17.dp)
                .border(1.5.dp, color, RoundedCornerShape(3.dp)),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(9.dp)
                    .border(1.2.dp, color, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The ring is 9 dp with a 1.2 dp border on both sides, leaving about 9 − 2.4 = 6.6
                // dp inside, so the 6.5 dp arrow just fits without touching the stroke.
                Icon(
                    Icons.Default.ArrowDownward,
                    contentDescription = null,
                    tint = color,
                    modifier = Modifier.size(6.5.dp)
                )
            }
        }
    }
}

/**
 * Both children are stacked in the same centred Box. The 17 by 10 dp inner frame sits inside the
 * 25 by 18 dp outer frame with (25 − 17) / 2 = 4 dp horizontal and (18 − 10) / 2 = 4 dp vertical
 * margins.
 */
@Composable
fun AtmBadgeIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(28.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(25.dp)
                .height(18.dp)
                .border(1.5.dp, color, RoundedCornerShape(3.dp))
        )
        Box(
            modifier = Modifier
                .width(17.dp)
                .height(10.dp)
                .border(1.2.dp, color, RoundedCornerShape(2.dp)),
            contentAlignment = Alignment.Center
        ) {
            // lineHeight equals fontSize so the currency sign takes no extra vertical room inside
            // the 10 dp tall inner frame.
            Text(
                text = "₹",
                color = color,
                fontSize = 7.5.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 7.5.sp
            )
        }
    }
}

/**
 * Padding is applied after the border, so it insets the contents and not the outline. The content
 * area is 25 − 5 = 20 dp wide and 25 − 7.5 = 17.5 dp tall, and the larger top padding leaves room
 * above the header line.
 */
@Composable
fun CalendarBadgeIcon(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(25.dp)
            .border(1.5.dp, color, RoundedCornerShape(4.dp))
            .padding(start = 2.5.dp, top = 5.dp, end = 2.5.dp, bottom = 2.5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween with three children puts the 1 dp header line at the top, the second dot
        // row at the bottom and the first dot row centred between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color)
            )
            // SpaceEvenly spreads three 2 dp dots across 20 dp, giving (20 − 6) / 4 = 3.5 dp
            // before, between and after the dots.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
                Box(
                    modifier = Modifier
                        .size(2.dp)
                        .background(color, CircleShape)
                )
            }
        }
    }
}

/**
 * Lays out a fixed-height 78 dp white card with the badge and title on the left and a gradient
 * chevron panel on the right. The whole card is clickable through the modifier and not through
 * Card's own onClick.
 */
@Composable
fun WalletMenuCard(
    title: String,
    titleColor: Color,
    badgeGradient: Brush,
    badgeContent: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(78.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, Color(0xFFE2E8F0))
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the title row whatever width is left after the 8 dp spacer and the
            // 94 dp panel. A long title therefore shrinks or wraps inside this row and cannot push
            // the panel off the card.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 28 dp slot keeps titles aligned across cards even when badges differ in
                // size, such as the 24 dp UPI tile and the 28 dp money badges.
                Box(modifier = Modifier.size(28.dp), contentAlignment = Alignment.Center) {
                    badgeContent()
                }
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = 18.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The end corners use 16 dp, matching the card's 16 dp shape, so the gradient follows
            // the card's right edge. The 28 dp start corners round the panel's inner side.
            Box(
                modifier = Modifier
                    .width(94.dp)
                    .fillMaxHeight()
                    .clip(
                        RoundedCornerShape(
                            topStart = 28.dp,
                            bottomStart = 28.dp,
                            topEnd = 16.dp,
                            bottomEnd = 16.dp,
                        )
                    )
                    .background(badgeGradient),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.ChevronRight,
                    contentDescription = null,
                    tint = Color(0xCC37474F),
                    modifier = Modifier.size(44.dp)
                )
            }
        }
    }
}

/**
 * Shows a title row with a close button, then either an empty message or the requests, each drawn
 * by FundRequestRow inside a bordered Surface.
 */
@Composable
fun FundHistorySheetContent(
    title: String,
    items: ArrayList<FundRequestItem>,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title,
                color = DepositColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            IconButton(onClick = onClose) { CloseIconContent() }
        }

        // An empty list shows a history icon and a message built from the title, instead of an
        // empty column.
        if (items.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 36.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Default.History,
                        contentDescription = null,
                        tint = DepositColors.accent.copy(alpha = 0.4f),
                        modifier = Modifier.size(48.dp)
                    )
                    Text(
                        "No $title records found",
                        color = DepositColors.accent,
                        fontSize = 14.sp
                    )
                }
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // At most the first 20 items are shown, so a list of 35 renders 20 rows. The
                // column is not lazy, so every shown row is composed at once.
                items.take(20).forEach { item ->
                    val status = item.status.uppercase()
                    // Matching runs on the upper-cased status, so "paid" becomes "PAID" and maps
                    // to Approved. An unknown status such as "on_hold" falls to the else branch,
                    // which shows the original item.status text, not the upper-cased one, in
                    // accent colours.
                    val (statusLabel, statusColor, statusBg) = when (status) {
                        "SUCCESS", "PAID", "APPROVED" -> Triple(
                            "Approved",
                            Color(0xFF10B981),
                            Color(0xFF10B981).copy(alpha = 0.1f)
                        )
                        "PENDING" -> Triple(
                            "Pending",
                            WarningColor,
                            WarningColor.copy(alpha = 0.1f)
                        )
                        "REJECTED", "FAILED" -> Triple(
                            "Rejected",
                            Color(0xFFEF4444),
                            Color(0xFFEF4444).copy(alpha = 0.1f)
                        )
                        else -> Triple(
                            item.status,
                            DepositColors.accent,
                            DepositColors.accent.copy(alpha = 0.1f)
                        )
                    }
                    // Each row gets a light background and a faint accent border, while the status
                    // colours chosen above are passed to FundRequestRow for the label itself.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        color = Color(0xFFF9FAFB),
                        border = BorderStroke(1.dp, DepositColors.accent.copy(alpha = 0.12f))
                    ) {
                        FundRequestRow(
                            statusColor = statusColor,
                            statusBg = statusBg,
                            item = item,
                            statusLabel = statusLabel
                        )
                    }
                }
            }
        }
    }
}
