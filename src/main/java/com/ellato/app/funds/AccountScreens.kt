/*
 * Builds the account pages from shared pieces: a scaffold with a top bar, card-style ledger rows,
 * note and loading lines, period chips and a rupee formatter. Each screen object exposes one
 * static content composable that takes an optional ViewModel and falls back to hiltViewModel()
 * when it is null. The screens read the ViewModel's StateFlows with collectAsState, so they redraw
 * whenever a flow changes. They send user actions back either through a remembered UiActionHandler
 * built from the ViewModel and a number, or by calling the ViewModel directly.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.ui.screens.auth.PlaystoreOnboardingViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.dorvatec.sattamatka.ui.screens.passbook.PassbookViewModel
import com.dorvatec.sattamatka.ui.screens.profile.ProfileViewModel
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import com.dorvatec.sattamatka.ui.screens.wins.WinHistoryViewModel
import com.ellato.app.R
import kotlinx.coroutines.launch

/** A page with a bar (back, [title], [actions]) above its [content]. */
@Composable
internal fun PageScaffold(title: String, onBack: ComposeAction, actions: @Composable RowScope.() -> Unit = {}, content: @Composable ColumnScope.() -> Unit) {
    // The background comes before windowInsetsPadding, so the page colour fills behind the system
    // bars while the bar and content are inset from them.
    Column(Modifier.fillMaxSize().background(DepositColors.background).windowInsetsPadding(WindowInsets.systemBars)) {
        Row(Modifier.fillMaxWidth().background(DepositColors.surface).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = TextDark) }
            // weight(1f) gives the title all the width left over, which pushes the caller's
            // actions to the right end of the bar.
            Text(title, Modifier.weight(1f), color = TextDark, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            actions()
        }
        // The content runs in this Column's ColumnScope, so it stacks under the bar and can use
        // weight or alignment modifiers.
        content()
    }
}

/** A white rounded card row of a page's list. */
internal fun Modifier.pageCard(): Modifier = fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp)
    .background(DepositColors.surface, RoundedCornerShape(12.dp)).border(1.dp, DepositColors.cardBorder, RoundedCornerShape(12.dp)).padding(12.dp)

/**
 * "%,.2f" groups thousands with the default locale's separator and keeps two decimals. For
 * example, 12345.5 gives "₹12,345.50" in an English locale. Signs are not added here; callers
 * prepend "+" or "-".
 */
internal fun money(value: Double) = "₹" + "%,.2f".format(value)

/** A short line: an error in red, else a note in grey. */
@Composable
internal fun PageNote(text: String, isError: Boolean = false) =
    Text(text, Modifier.fillMaxWidth().padding(16.dp), color = if (isError) bannerColor else DepositColors.textSecondary, fontSize = 14.sp)

/**
 * A centred spinner in a full-width box, so it sits in the middle of the page width wherever it is
 * placed in a column.
 */
@Composable
internal fun PageLoading() = Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = PrimaryColor) }

/** A chip for each [Period]; the chosen one is filled. */
@Composable
private fun PeriodChips(selected: Period, onSelect: (Period) -> Unit) {
    // spacedBy puts 8dp between chips only, not before the first or after the last.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Period.entries is in declaration order, so the chips always read ALL, TODAY, WEEK, MONTH
        // from left to right.
        for (period in Period.entries) {
            val on = period == selected
            // The label comes from days: 0 gives "All", 1 gives "Today", and any other value gives
            // "N Days", so WEEK shows "7 Days". clickable sits before the inner padding, so the
            // whole padded chip is the tap target.
            Text(
                when (period.days) { 0 -> "All"; 1 -> "Today"; else -> "${period.days} Days" },
                Modifier.background(if (on) PrimaryColor else DepositColors.surface, RoundedCornerShape(16.dp))
                    .border(1.dp, if (on) PrimaryColor else DepositColors.border, RoundedCornerShape(16.dp))
                    .clickable { onSelect(period) }.padding(horizontal = 14.dp, vertical = 6.dp),
                color = if (on) Color.White else TextDark, fontSize = 13.sp,
            )
        }
    }
}

/** A list row: [title] and [subtitle] on the left, [amount] and [note] on the right. */
@Composable
internal fun LedgerRow(title: String, subtitle: String, amount: String, note: String, amountColor: Color = TextDark, noteColor: Color = DepositColors.textSecondary) {
    // pageCard supplies the width, margins, border and inner padding, so a ledger row looks like
    // every other card on the page.
    Row(Modifier.pageCard(), verticalAlignment = Alignment.CenterVertically) {
        // The weighted left column takes the free width, which keeps the amount column pinned to
        // the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = TextDark, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
            Text(subtitle, color = DepositColors.textSecondary, fontSize = 12.sp)
        }
        // End alignment right-aligns the amount and the note when their widths differ.
        Column(horizontalAlignment = Alignment.End) {
            Text(amount, color = amountColor, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            Text(note, color = noteColor, fontSize = 12.sp)
        }
    }
}

/** Notices: the list with the unread count, a refresh, and the offline message. */
object NoticesScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: NoticeViewModel?) {
        // A non-null model is used as given; otherwise hiltViewModel() supplies one.
        val vm = model ?: hiltViewModel()
        val state by vm.uiState.collectAsState()
        val unread by vm.unreadCount.collectAsState()
        // The "N new" badge appears only while unread is above zero. The refresh runs in the
        // ViewModel's own scope, so it keeps going after a recomposition.
        PageScaffold("Notices", onBack, actions = {
            if (unread > 0) Text("$unread new", Modifier.background(PrimaryColor, RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 2.dp), color = Color.White, fontSize = 12.sp)
            IconButton(onClick = { vm.viewModelScope.launch { vm.refresh(true) } }) { Icon(Icons.Default.Refresh, "Refresh", tint = TextDark) }
        }) {
            // Loading is matched by equality and the other states by type, because they carry
            // data: the offline message or the notice list.
            when (val s = state) {
                NoticeUiState.Loading -> PageLoading()
                is NoticeUiState.Offline -> PageNote(s.message, isError = true)
                is NoticeUiState.Empty -> PageNote("No notices yet")
                is NoticeUiState.Success -> LazyColumn {
                    // Ids key the rows, so a refresh that reorders notices keeps each row's
                    // identity. LazyColumn needs these keys to be unique within the list.
                    items(s.notices, key = { it.id }) { notice ->
                        Column(Modifier.pageCard()) {
                            Text(notice.title, color = TextDark, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                            Text(notice.message, color = TextDark, fontSize = 14.sp)
                            // A notice without createdAt simply has no date line.
                            notice.createdAt?.let { Text(it, color = DepositColors.textSecondary, fontSize = 12.sp) }
                        }
                    }
                }
            }
        }
    }
}

/** Review mode's onboarding: the player's name (UiActionHandler kind 6), then FUN JODI. */
object OnboardingScreen {
    @JvmStatic
    @Composable
    fun content(onPlay: ComposeAction, onBack: ComposeAction, model: PlaystoreOnboardingViewModel?) {
        val vm = model ?: hiltViewModel()
        val state by vm.state.collectAsState()
        // remember(vm) builds one handler per ViewModel and reuses it across recompositions; a
        // different vm gets a new handler.
        val onText = remember(vm) { UiActionHandler(vm, 6) }
        PageScaffold("Welcome", onBack) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Practise with FUN JODI: pick pairs and place bids. They stay on this phone.", color = TextDark, fontSize = 15.sp)
                // The field shows state.text, not local state, so each keystroke only appears once
                // onText has led to a new state value.
                OutlinedTextField(state.text, { onText(it) }, Modifier.fillMaxWidth(), label = { Text("Your name") }, singleLine = true)
                // Enabled only when the name has a non-blank character. onPlay takes no argument,
                // so the name travels only through the ViewModel's state.
                Button(onClick = onPlay, Modifier.fillMaxWidth(), enabled = state.text.isNotBlank(),
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor), content = PlayButtonContent)
            }
        }
    }
}

/** The passbook: credits and debits of the chosen period (UiActionHandler kind 5). */
object AccountStatementScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: PassbookViewModel?) {
        val vm = model ?: hiltViewModel()
        val period by vm.period.collectAsState()
        val entries by vm.entries.collectAsState()
        val error by vm.error.collectAsState()
        // One handler per ViewModel, remembered so the chip callback does not build a new one on
        // every recomposition.
        val onPeriod = remember(vm) { UiActionHandler(vm, 5) }
        PageScaffold("Account Statement", onBack) {
            // The chips highlight vm.period, so the chosen chip changes only when the ViewModel's
            // period value changes.
            PeriodChips(period) { onPeriod(it) }
            error?.let { PageNote(it, isError = true) }
            // This empty note and the error note above it can show together, for example when a
            // failed load leaves the list empty.
            if (entries.isEmpty()) PageNote("No transactions in this period")
            LazyColumn {
                items(entries, key = { it.id }) { e ->
                    val credit = e.type == "CREDIT"
                    // For example, a credit of 500.0 with balance 1200.0 shows "+₹500.00" and
                    // "Balance ₹1,200.00".
                    LedgerRow(e.description, e.createdAt, (if (credit) "+" else "-") + money(e.amount), "Balance " + money(e.balance),
                        amountColor = if (credit) FundsColors.statusColor() else bannerColor)
                }
            }
        }
    }
}

/** Win history: the wins of the chosen period (UiActionHandler kind 13). */
object WinHistoryScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: WinHistoryViewModel?) {
        val vm = model ?: hiltViewModel()
        val period by vm.period.collectAsState()
        val records by vm.records.collectAsState()
        val error by vm.error.collectAsState()
        val onPeriod = remember(vm) { UiActionHandler(vm, 13) }
        PageScaffold("Win History", onBack) {
            PeriodChips(period) { onPeriod(it) }
            error?.let { PageNote(it, isError = true) }
            // WinHistoryViewModel keeps its old list after an error, so the error note can sit
            // above wins from an earlier period. This empty note appears only when that list is
            // empty.
            if (records.isEmpty()) PageNote("No wins in this period")
            LazyColumn {
                // The key's value is forced non-null with !!, so a null key throws. Keys must also
                // be unique within the list.
                items(records, key = { SelectorLambda(12)(it)!! }) { w ->
                    LedgerRow("${w.market} · ${gameLabel(w.gameType)} ${w.number}", w.createdAt, "+" + money(w.winAmount), "Bet " + money(w.amount),
                        amountColor = FundsColors.statusColor())
                }
            }
        }
    }
}

/** Game rates: what each game pays for one point, as the server's payouts give it. */
object GameRatesScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: StarlineViewModel?) {
        val vm = model ?: hiltViewModel()
        val ui by vm.uiState.collectAsState()
        PageScaffold("Game Rates", onBack) {
            // The spinner, the error note and the payout rows are not exclusive; any of them can
            // show together.
            if (ui.isLoading) PageLoading()
            ui.error?.let { PageNote(it, isError = true) }
            // "%.0f" rounds half up to a whole number, so a rate of 9.5 shows "1 : 10". The
            // right-hand note is left empty.
            for (p in ui.payouts) LedgerRow(gameLabel(p.gameType), "Per point played", "1 : " + "%.0f".format(p.rate), "")
        }
    }
}

/** Terms: the terms text. */
object TermsScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction) {
        PageScaffold("Terms & Conditions", onBack) {
            // verticalScroll comes before padding, so the 16dp margin is inside the scrolling area
            // and scrolls with the text.
            Text(stringResource(R.string.terms_text), Modifier.verticalScroll(rememberScrollState()).padding(16.dp), color = TextDark, fontSize = 14.sp, lineHeight = 21.sp)
        }
    }
}

/** Change password: the old password and the new one, checked by the server. */
object ChangePasswordScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: ProfileViewModel?) {
        val vm = model ?: hiltViewModel()
        val submitting by vm.isSubmitting.collectAsState()
        val message by vm.message.collectAsState()
        val error by vm.error.collectAsState()
        // Plain remember keeps the typed passwords only while this screen stays in the
        // composition; they are not saved across configuration changes.
        var old by remember { mutableStateOf("") }
        var new by remember { mutableStateOf("") }
        PageScaffold("Change Password", onBack) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both fields share one password keyboard setting.
                val password = KeyboardOptions(keyboardType = KeyboardType.Password)
                OutlinedTextField(old, { old = it }, Modifier.fillMaxWidth(), label = { Text("Old Password") }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation(), keyboardOptions = password)
                OutlinedTextField(new, { new = it }, Modifier.fillMaxWidth(), label = { Text("New Password") }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation(), keyboardOptions = password)
                // The fields are sent exactly as typed. The button is disabled while
                // vm.isSubmitting is true.
                Button(onClick = { vm.changePassword(old, new) }, Modifier.fillMaxWidth(), enabled = !submitting,
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)) { Text("Change Password") }
                Spacer(Modifier.height(4.dp))
                // The message and the error are shown independently, so both appear if both are
                // set.
                message?.let { Text(it, color = FundsColors.statusColor()) }
                error?.let { Text(it, color = bannerColor) }
            }
        }
    }
}
