/*
 * Composables and helpers for the market bet screens, all working on an SpDpTpViewModel's
 * BetUiState. BidEntryScreen sets the market up once. When a DP motor model is given, it mirrors
 * that model's session into the bet state. It lays out a top bar, a submit bar and a BetList, and
 * BetScreenContent is the SP/DP/TP variant of the list's entry area. Bets are added through
 * PointsAndAdd and removed from the list rows, both by way of setBids, which keeps the points
 * total in step with the bids. Submitting is left to the model, and its status picks which dialog
 * is shown.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.bid.DpMotorViewModel
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** A bet screen's bar: back and [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BetTopBar(title: String, onBack: ComposeAction, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.SemiBold) },
        navigationIcon = { IconButton(onClick = onBack) { BackIconContent() } },
        actions = actions
    )
}

/** The bids and points so far, and the submit that places them. */
@Composable
fun BetBottomBar(state: BetUiState, canSubmit: Boolean, model: SpDpTpViewModel) {
    Surface(shadowElevation = 8.dp) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The total is held as a Double and shown cut down to whole points.
            Text("Bids: ${state.bids.size}   Points: ${state.totalAmount.toInt()}", Modifier.weight(1f), color = TextDark)
            Button(onClick = { model.submit() }, enabled = canSubmit) {
                // LOADING is an object, so this check matches it by identity; the canSubmit that
                // BidEntryScreen computes also keeps the button disabled while it lasts.
                Text(if (state.submitStatus == SubmitStatus.LOADING) "Submitting..." else "Submit")
            }
        }
    }
}

/** One bet: its game type's [title], its number and points, and delete. */
@Composable
fun BetRowContent(row: BidItem, onDeleteClick: ComposeAction, title: String) {
    Row(Modifier.fillMaxWidth().padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A fixed width keeps the numbers of all rows lined up, however long the title is.
        Text(title, Modifier.width(96.dp), color = DepositColors.accent, fontWeight = FontWeight.Bold)
        Text(row.number, Modifier.weight(1f), color = TextDark)
        Text("₹${row.amount}", color = TextDark)
        IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, "Delete") }
    }
}

/**
 * A one-button dialog; both OK and a dismiss outside it call onDismiss.
 */
@Composable
fun SuccessDialog(message: String, onDismiss: ComposeAction, title: String) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(title) },
        text = { Text(message) }
    )
}

/**
 * Shown for a failed submission, with the failure's own message as its text.
 */
@Composable
fun ErrorDialog(message: String, onDismiss: ComposeAction) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text("Bets not placed") },
        text = { Text(message) }
    )
}

/** The bids of this screen become [bids], their points the total. */
fun SpDpTpViewModel.setBids(bids: List<BidItem>) =
    setState(currentState().copy(bids = bids, totalAmount = bids.sumOf { it.amount }.toDouble()))

/** The game type and panna of every panna (three ascending digits) whose digit sum ends in [digit], of the kinds chosen. */
fun spDpTpPannas(digit: Int, sp: Boolean, dp: Boolean, tp: Boolean): List<Pair<String, String>> =
    (0..999).map { it.toString().padStart(3, '0') }
        .filter { it[0] <= it[1] && it[1] <= it[2] && it.sumOf { c -> c - '0' } % 10 == digit }
        .mapNotNull { p ->
            when (p.toSet().size) {
                // Three distinct digits make a single panna. For digit 6 these include 123
                // (1+2+3=6) and 169 (1+6+9=16, which ends in 6). takeIf drops the type when its
                // box is unchecked, and mapNotNull then drops the panna.
                3 -> "SINGLE_PANNA".takeIf { sp }
                // Two distinct digits mean one is repeated, as in 114 for digit 6. Three equal
                // digits, as in 222, fall to the else branch as a triple panna.
                2 -> "DOUBLE_PANNA".takeIf { dp }
                else -> "TRIPLE_PANNA".takeIf { tp }
            }?.let { it to p }
        }

/** What a bet of [gameType] takes as its number. */
fun bidShapeHint(gameType: String): String {
    // Matching is by substring on the upper-cased type, so lower case still matches. The first
    // check that matches wins, so a type naming both JODI and PAN counts as a jodi, and a type
    // naming none of these counts as a single digit.
    val u = gameType.uppercase()
    return when {
        "HALF_SANGAM" in u -> "Open Panna-Close Digit (123-4)"
        "FULL_SANGAM" in u -> "Open Panna-Close Panna (123-456)"
        "JODI" in u || "RED_BRACKET" in u -> "Jodi (00-99)"
        "PAN" in u || "MOTOR" in u -> "Panna (123)"
        else -> "Digit (0-9)"
    }
}

/** The session the bets go to; a session that takes no bets can't be picked. */
@Composable
fun SessionPick(state: BetUiState, onSession: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A chip is disabled when its session takes no bets, but its selected look still follows
        // sessionType, so a closed session can show as selected.
        listOf("OPEN" to state.isOpenActive, "CLOSE" to state.isCloseActive).forEach { (session, active) ->
            FilterChip(state.sessionType == session, { onSession(session) }, { Text(session) }, enabled = active)
        }
    }
}

/** The points field and "Add Bids", which hands on points above 0. */
@Composable
fun PointsAndAdd(points: MutableState<String>, onAdd: (Int) -> Unit) {
    OutlinedTextField(
        points.value, { points.value = it }, Modifier.fillMaxWidth(), label = { Text("Points") }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
    // Blank, non-numeric, zero or negative points do nothing. Only a positive whole number reaches
    // onAdd, and the field is then cleared even if onAdd itself adds nothing.
    AddBidsButton { points.value.toIntOrNull()?.takeIf { it > 0 }?.let { onAdd(it); points.value = "" } }
}

@Composable
fun AddBidsButton(onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) { with(AddBidsLabelContent) { invoke() } }
    }
}

/** The SP DP TP screen's body: the date, the session, the kinds of panna, a digit and its points, the bets. */
@Composable
fun BetScreenContent(
    focusManager: FocusManager, state: BetUiState, model: SpDpTpViewModel, isMarketActive: Boolean, today: String,
    padding: PaddingValues
) {
    // Both fields live in composition, not in the model, so they reset when the screen leaves
    // composition.
    val digit = remember { mutableStateOf("") }
    val points = remember { mutableStateOf("") }
    BetList(state, model, isMarketActive, padding, { bet, onDelete -> BetRow(bet, onDelete) }) {
        Text(today, color = DepositColors.textSecondary)
        SessionPick(state) { model.setState(model.currentState().copy(sessionType = it)) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // One checkbox per panna kind. Each box writes back only its own flag, starting from
            // the model's current state rather than the drawn snapshot.
            listOf("SP" to state.sp, "DP" to state.dp, "TP" to state.tp).forEach { (kind, on) ->
                Checkbox(on, { v ->
                    val s = model.currentState()
                    model.setState(if (kind == "SP") s.copy(sp = v) else if (kind == "DP") s.copy(dp = v) else s.copy(tp = v))
                })
                Text(kind)
            }
        }
        // Keeps only the first character typed. A non-digit can still get in, and it makes the add
        // below do nothing.
        OutlinedTextField(
            digit.value, { digit.value = it.take(1) }, Modifier.fillMaxWidth(), label = { Text("Digit (0-9)") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        PointsAndAdd(points) { amount ->
            val d = digit.value.toIntOrNull() ?: return@PointsAndAdd
            val s = model.currentState()
            // Every matching panna of the checked kinds becomes a bet with the same points. For
            // example, digit 0 with only SP checked adds each single panna whose digits sum to 10
            // or 20, such as 127 and 389.
            model.setBids(s.bids + spDpTpPannas(d, s.sp, s.dp, s.tp).map { (type, panna) -> BidItem(type, panna, amount) })
            // Clearing focus after an add lets the keyboard close.
            focusManager.clearFocus()
        }
    }
}

/** A bet screen's list: [entry] on top, then whether the market takes bets, then the bets, each drawn by [row] with its delete. */
@Composable
fun BetList(
    state: BetUiState, model: SpDpTpViewModel, isMarketActive: Boolean, padding: PaddingValues,
    row: @Composable (BidItem, ComposeAction) -> Unit, entry: @Composable () -> Unit
) {
    LazyColumn(
        Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // All the entry composables share one lazy item, so they scroll away together above the
        // bets.
        item { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { entry() } }
        state.error?.let { item { Text(it, color = bannerColor) } }
        // Market 0 never shows the closed notice: nothing is loaded for it, so both sessions stay
        // inactive.
        if (state.marketId != 0L && !isMarketActive) item { Text("Betting is closed for this market", color = bannerColor) }
        // Deleting removes the bet by equality from the drawn snapshot's list; of two identical
        // bets, only the first is removed.
        items(state.bids) { bet -> row(bet, ComposeAction { model.setBids(state.bids - bet) }) }
    }
}

/**
 * The bid-entry screen of the market bet routes: the session, a number of [gameType]'s shape and
 * its points, the bets, submit. DP motor's session comes from [motor]. Market 0 is review mode's:
 * nothing is asked of the server and nothing is sent, the bets stay on the phone.
 */
@Composable
fun BidEntryScreen(
    marketId: Long, marketName: String, gameType: String, onBack: ComposeAction, model: SpDpTpViewModel,
    motor: DpMotorViewModel? = null, entry: (@Composable () -> Unit)? = null
) {
    // Runs once when the screen enters composition. Market 0 only records its name, and a plain
    // screen loads the market state itself. With a motor model, the load is left to that model,
    // and the effect below copies the result in.
    LaunchedEffect(Unit) {
        if (marketId == 0L) model.setState(model.currentState().copy(marketId = 0L, marketName = marketName))
        else if (motor == null) initBetScreen(model, marketId, marketName)
        else {
            model.setState(model.currentState().copy(marketId = marketId, marketName = marketName))
            motor.loadMarketState(marketId)
        }
    }
    if (motor != null) {
        val session by motor.uiState.collectAsState()
        // Reruns on every new motor state and copies its session and both active flags into the
        // bet state, so the session pick and the submit checks follow the motor model.
        LaunchedEffect(session) {
            model.setState(model.currentState().copy(sessionType = session.sessionType, isOpenActive = session.canBetOpen, isCloseActive = session.canBetClose))
        }
    }
    val state = model.uiState
    // A success or failure status shows its dialog until the model's onSuccess or onError is
    // called from it; LOADING and null show none.
    when (val status = state.submitStatus) {
        is SubmitSuccess -> SuccessDialog("Wallet balance: ₹${status.newBalance}", ComposeAction { model.onSuccess() }, "Bets placed successfully!")
        is SubmitFailure -> ErrorDialog(status.message, ComposeAction { model.onError() })
        else -> {}
    }
    // The chosen session must itself take bets. For example, sessionType CLOSE with only the open
    // session active counts as closed.
    val isMarketActive = (state.sessionType == "OPEN" && state.isOpenActive) || (state.sessionType == "CLOSE" && state.isCloseActive)
    // Submitting needs at least one bet, no submission in flight and an active session.
    val canSubmit = state.bids.isNotEmpty() && state.submitStatus != SubmitStatus.LOADING && isMarketActive
    val number = remember { mutableStateOf("") }
    val points = remember { mutableStateOf("") }
    // Market 0 gets no bottom bar, so its bets can't be submitted.
    Scaffold(
        modifier = Modifier.fillMaxSize().imePadding(),
        containerColor = DepositColors.background,
        topBar = { BetTopBar(marketName, onBack) },
        bottomBar = { if (marketId != 0L) BetBottomBar(state, canSubmit, model) }
    ) { padding ->
        BetList(state, model, isMarketActive, padding, { bet, onDelete ->
            Card(colors = CardDefaults.cardColors(containerColor = Color.White)) {
                BetRowContent(bet, onDelete, gameTypeDisplayName(bet.gameType, bet.gameType))
            }
        }) {
            Text(gameTypeDisplayName(gameType, gameType), fontWeight = FontWeight.Bold, color = TextDark)
            // With a motor model, the session pick goes to that model and reaches the bet state
            // through the effect above; otherwise it is written to the bet state directly.
            if (marketId != 0L) SessionPick(state) { s ->
                if (motor != null) motor.updateState(motor.currentState().copy(sessionType = s))
                else model.setState(model.currentState().copy(sessionType = s))
            }
            // An entry block from the caller replaces the default number and points fields.
            if (entry != null) entry()
            else {
                // Whitespace is trimmed as the user types. The number's shape is only hinted in
                // the label and is never checked.
                OutlinedTextField(
                    number.value, { number.value = it.trim() }, Modifier.fillMaxWidth(), label = { Text(bidShapeHint(gameType)) },
                    singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                PointsAndAdd(points) { amount ->
                    if (number.value.isNotEmpty()) model.setBids(state.bids + BidItem(gameType.uppercase(), number.value, amount))
                    number.value = ""
                }
            }
        }
    }
}
