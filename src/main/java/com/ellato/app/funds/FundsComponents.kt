/*
 * Compose building blocks for the funds screens. Each one reads the FundsUiState or WalletState it
 * is given and hands user actions back through callbacks or FundsViewModel.updateField.
 * FundsContent is the hub: a balance card above four menu cards. Three of the cards call the
 * caller's callbacks, and the fourth opens the history sheet by flipping the caller's flag through
 * onShowHistory. Amounts are formatted by rupees, and colours come from the shared constants and
 * the FundsColors and DepositColors objects.
 */
package com.ellato.app.funds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.data.remote.dto.FundRequestItem
import com.dorvatec.sattamatka.domain.model.WalletState
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import java.util.Locale

/**
 * These colours are private to this file: SuccessGreen serves the deposit badge and the verified
 * status, and InfoBlue serves the bank badge.
 */
private val SuccessGreen = Color(0xFF10B981)
private val InfoBlue = Color(0xFF3B82F6)

/**
 * Formats in the device's default locale, so the separators follow it. In an English locale,
 * 1234567.5 gives ₹1,234,567.50.
 */
private fun rupees(amount: Double) = "₹" + "%,.2f".format(amount)

/**
 * The funds hub's body: the wallet balance and the menu (deposit, withdraw, bank details through
 * their callbacks; the fund history in a bottom sheet). [titles] are the first three cards' titles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundsContent(
    depositSheetState: SheetState,
    withdrawSheetState: SheetState,
    bankSheetState: SheetState,
    fundsViewModel: FundsViewModel,
    onDepositClick: () -> Unit,
    onWithdrawClick: () -> Unit,
    onBankDetailsClick: () -> Unit,
    showWithdrawSheet: Boolean,
    showBankSheet: Boolean,
    showDepositSheet: Boolean,
    uiStateValue: FundsUiState,
    walletUiStateValue: WalletState,
    scrollState: ScrollState,
    showHistorySheet: Boolean,
    onShowHistory: (Boolean) -> Unit,
    titles: List<String>
) {
    // verticalScroll comes before padding, so the padding scrolls with the content. The scroll
    // position lives in the caller's scrollState.
    Column(
        modifier = Modifier.fillMaxSize().background(DepositColors.background).verticalScroll(scrollState).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = DepositColors.primary)
        ) {
            Column(Modifier.padding(20.dp)) {
                Text("Wallet Balance", color = Color.White, fontSize = 14.sp)
                // The balance shown is the WalletState's, not FundsUiState.balance, although
                // observeWallet copies one into the other.
                Text(rupees(walletUiStateValue.balance), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Each badge is a horizontal wash of the card's colour, going from 12% to 35% opacity.
        fun badge(color: Color) = Brush.horizontalGradient(listOf(color.copy(alpha = 0.12f), color.copy(alpha = 0.35f)))
        // titles must hold at least three entries; with fewer, composing throws
        // IndexOutOfBoundsException.
        WalletMenuCard(titles[0], TextDark, badge(SuccessGreen), { AddMoneyBadgeIcon(SuccessGreen) }, onDepositClick)
        WalletMenuCard(titles[1], TextDark, badge(PrimaryColor), { WithdrawMoneyBadgeIcon(PrimaryColor) }, onWithdrawClick)
        WalletMenuCard(titles[2], TextDark, badge(InfoBlue), { AtmBadgeIcon(InfoBlue) }, onBankDetailsClick)
        WalletMenuCard("Fund History", TextDark, badge(WarningColor), { CalendarBadgeIcon(WarningColor) }, { onShowHistory(true) })
    }
    if (showHistorySheet) {
        // Dismissing the sheet and its own close both report false, so the caller's flag alone
        // decides whether the sheet shows.
        ModalBottomSheet(onDismissRequest = { onShowHistory(false) }, containerColor = Color.White) {
            // A new ArrayList copy of the list is handed to the sheet rather than the state's own
            // list.
            FundHistorySheetContent("Fund History", ArrayList(uiStateValue.fundRequests)) { onShowHistory(false) }
        }
    }
}

@Composable
fun CloseIconContent() {
    Icon(Icons.Default.Close, contentDescription = "Close", tint = DepositColors.textPrimary)
}

/** One deposit or withdrawal: its kind, date, amount and status label. */
@Composable
fun FundRequestRow(statusColor: Color, statusBg: Color, item: FundRequestItem, statusLabel: String) {
    Row(Modifier.fillMaxWidth().padding(14.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
        Column {
            // The type is lower-cased and then capitalised, so DEPOSIT shows as Deposit.
            Text(item.type.lowercase().replaceFirstChar { it.uppercase() }, color = TextDark, fontWeight = FontWeight.Bold)
            // Keeps the first 16 characters of a timestamp shaped like YYYY-MM-DDTHH:MM:SS, so it
            // runs up to the minute, and puts a space in place of the T. A shorter string is kept
            // whole.
            Text(item.createdAt.take(16).replace('T', ' '), color = DepositColors.textSecondary, fontSize = 12.sp)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(rupees(item.amount), color = TextDark, fontWeight = FontWeight.Bold)
            Text(
                statusLabel,
                color = statusColor,
                fontSize = 12.sp,
                modifier = Modifier.background(statusBg, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
    }
}

/** The payment sheet: the amount to pay to [depositUpiId], and "I have paid" to submit it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSection(amount: Double, depositUpiId: String, onDismiss: () -> Unit, onPaymentComplete: () -> Unit) {
    // Dismissing the sheet only calls onDismiss and never reports a payment.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UpiBadgeIcon()
                Spacer(Modifier.width(10.dp))
                Text("Pay " + rupees(amount), color = TextDark, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            // The id is shown exactly as passed in, not normalised by toUpiIntentAddress.
            Text("UPI ID: $depositUpiId", color = DepositColors.textSecondary)
            // onPaymentComplete runs before onDismiss, so the payment is reported before the sheet
            // is asked to close.
            Button(
                onClick = { onPaymentComplete(); onDismiss() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = DepositColors.primary)
            ) { Text("I have paid") }
        }
    }
}

/** A UPI id as a payment intent takes it: trimmed, lower case. */
fun String.toUpiIntentAddress(): String = trim().lowercase(Locale.ROOT)

/** Grey blocks in the form's shape while the first load runs. */
@Composable
fun depositScreenSkeleton() {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // These are four placeholder heights in dp, from top to bottom.
        for (height in listOf(48, 120, 56, 56)) {
            Box(Modifier.fillMaxWidth().height(height.dp).background(Color(0xFFE5E7EB), RoundedCornerShape(12.dp)))
        }
    }
}

object ProgressIndicators {
    /** A thin bar across the width while [isLoading]. */
    @Composable
    fun linear(isLoading: Boolean, modifier: Modifier) {
        // Nothing is drawn when not loading, so the bar takes no space. The caller's modifier is
        // extended with fillMaxWidth.
        if (isLoading) LinearProgressIndicator(modifier.fillMaxWidth(), color = DepositColors.primary)
    }
}

/** The error banner's text. */
@Composable
fun BannerContent(uiState: State<FundsUiState>) {
    // A null error shows as empty text rather than removing the banner; hiding it is up to the
    // caller.
    Text(uiState.value.error.orEmpty(), color = bannerColor, fontSize = 13.sp, modifier = Modifier.padding(12.dp))
}

/** Whether withdrawals are taken now, and the smallest one. */
@Composable
fun statusBanner(statusColor: Color, statusText: String, uiState: State<FundsUiState>) {
    Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).background(statusColor, CircleShape))
        Spacer(Modifier.width(8.dp))
        Text(statusText, color = statusColor, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // The minimum is truncated by toInt, so 499.99 shows as ₹499.
        Text("Minimum withdrawal: ₹${uiState.value.minWithdrawAmount.toInt()}", color = FundsColors.textMuted(), fontSize = 12.sp)
    }
}

/** Chips of 1, 2, 4 and 10 times the minimum withdrawal; a tap sets the amount. */
fun LazyListScope.withdrawQuickAmounts(uiState: State<FundsUiState>, viewModel: FundsViewModel) {
    // Each chip's amount is the minimum, truncated and raised to at least 100, times the factor. A
    // minimum of 250 gives 250, 500, 1000 and 2500. A minimum of 0, as before the settings load,
    // gives 100, 200, 400 and 1000.
    items(listOf(1, 2, 4, 10)) { times ->
        val amount = (uiState.value.minWithdrawAmount.toInt().coerceAtLeast(100) * times).toString()
        // A chip is selected only when the typed amount equals its text exactly, so 500.0 or 0500
        // selects none.
        FilterChip(
            selected = uiState.value.withdrawAmount == amount,
            onClick = { viewModel.updateField("amount", amount) },
            label = { Text("₹$amount") }
        )
    }
}

/** Whether the account may withdraw, with a refresh while it is not verified. */
@Composable
fun AccountStatusBanner(status: AccountStatus, onRefresh: () -> Unit) {
    // Verified needs both flags, so a verified account that is also under review counts as not
    // verified.
    val verified = status.isVerified && !status.isUnderReview
    val color = if (verified) SuccessGreen else WarningColor
    // While loading, the text says so whatever the flags are. The colour still follows verified,
    // so rechecking a verified account keeps the success colour.
    val text = when {
        status.isLoading -> "Checking your account..."
        verified -> "Account verified"
        else -> "Account under review"
    }
    Row(
        Modifier.fillMaxWidth().background(color.copy(alpha = 0.1f), RoundedCornerShape(10.dp)).padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // Refresh appears only after the check has finished and the account is not verified.
        if (!verified && !status.isLoading) TextButton(onClick = onRefresh) { Text("Refresh") }
    }
}

/** A withdraw method's tile: its name and saved account, or a link to add one. */
@Composable
fun WithdrawMethodOption(method: String, label: String, subtitle: String?, selected: Boolean, onClick: () -> Unit, onAddDetails: () -> Unit) {
    // The border is thicker and in the primary colour when the tile is selected, and the whole
    // tile takes the tap.
    Column(
        Modifier.fillMaxWidth()
            .border(if (selected) 2.dp else 1.dp, if (selected) PrimaryColor else Color(0xFFE5E5E5), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        Text(label, color = TextDark, fontWeight = FontWeight.Bold, fontSize = 13.sp)
        // A null subtitle means there is no saved account, and the tile then shows a separate
        // clickable Add details that calls onAddDetails.
        if (subtitle != null) {
            Text(subtitle, color = FundsColors.textMuted(), fontSize = 11.sp)
        } else {
            Text("Add details", color = PrimaryColor, fontSize = 11.sp, modifier = Modifier.clickable(onClick = onAddDetails))
        }
    }
}

/**
 * Matching upper-cases in Locale.ROOT, so case and the device locale don't matter. Each wallet is
 * accepted both with and without a UPI_ prefix, and any other method is shown as given.
 */
fun withdrawMethodLabel(method: String): String = when (method.uppercase(Locale.ROOT)) {
    "BANK" -> "Bank Account"
    "UPI_PHONEPE", "PHONEPE" -> "PhonePe"
    "UPI_PAYTM", "PAYTM" -> "Paytm"
    "UPI_GPAY", "GPAY" -> "Google Pay"
    else -> method
}

/** The full-screen overlay shown while a payment, deposit, withdrawal or save runs. */
@Composable
fun fintechActionLoadingOverlay(isVisible: Boolean, title: String, subtitle: String?, message: String? = null) {
    // The overlay fades in and out, and nothing is composed while it is hidden.
    AnimatedVisibility(visible = isVisible, enter = fadeIn(), exit = fadeOut()) {
        // A null subtitle or message falls back to a fixed text, while a blank string is kept as
        // it is.
        LoadingOverlayContent(title, subtitle ?: "Please wait a moment", message ?: "Please don't close the app")
    }
}

@Composable
fun LoadingOverlayNote(note: String) {
    Text(note, color = DepositColors.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp))
}

/** The support buttons' labels. */
object SupportButtonLabels {
    @Composable
    fun callLabel() = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Call", color = DepositColors.textPrimary, fontWeight = FontWeight.Bold)
    }

    @Composable
    fun chatLabel() = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Chat", color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/** The funds routes' top bar: a back arrow and the title. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FundsTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } }
    )
}
