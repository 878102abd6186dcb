/*
 * Compose screens for starline and jackpot betting: two dashboards, a bet-entry screen for each,
 * and two bet-history pages. Each screen uses the view model passed in, or gets one from
 * hiltViewModel when none is given. It collects that model's state flows and draws everything
 * inside PageScaffold. Both bet-entry screens share BetForm, which keeps the points text itself
 * and passes the parsed amount up. Typed numbers go through a UiActionHandler built with a kind.
 * The history pages call loadHistory once for each view model, then pair every bet with the
 * WinHistoryViewModel records that carry its id.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlineTimeSlotResponse
import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import com.dorvatec.sattamatka.ui.screens.wins.WinHistoryViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel

/** "SINGLE_PANNA" as "Single Panna". */
internal fun gameLabel(id: String) = id.split('_').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }

/**
 * The colour shared by the Open tag, the jackpot Play button, bet success messages and won
 * amounts.
 */
private val OpenColor = Color(0xFF10B981)

/**
 * The header above each section of the starline dashboard's list.
 */
@Composable
private fun SectionTitle(text: String) = Text(text, Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp), color = TextDark, fontWeight = FontWeight.Bold, fontSize = 16.sp)

/** An open or closed tag. */
@Composable
private fun OpenTag(open: Boolean, openText: String = "Open") =
    Text(if (open) openText else "Closed", Modifier.background(if (open) OpenColor else DepositColors.unselectedTint, RoundedCornerShape(10.dp))
        .padding(horizontal = 10.dp, vertical = 3.dp), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)

/** The number and points fields of a bet, its button, and how it went. */
@Composable
private fun BetForm(number: String, onNumber: (String) -> Unit, numberLabel: String, onAmount: (Double) -> Unit, hint: String?, submitting: Boolean,
                    onSubmit: () -> Unit, message: String?, error: String?) {
    // The points stay as raw text, so the field shows exactly what was typed, such as "12." in the
    // middle of an edit, while the model only gets the number. The text is remembered in this
    // composition and does not come from the model.
    var amount by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        val digits = KeyboardOptions(keyboardType = KeyboardType.Number)
        OutlinedTextField(number, onNumber, Modifier.fillMaxWidth(), label = { Text(numberLabel) }, singleLine = true, keyboardOptions = digits)
        hint?.let { Text(it, color = DepositColors.textSecondary, fontSize = 13.sp) }
        // Empty or unparseable text reports 0.0, so "" and "abc" both give 0.0, and "250" gives
        // 250.0.
        OutlinedTextField(amount, { amount = it; onAmount(it.toDoubleOrNull() ?: 0.0) }, Modifier.fillMaxWidth(), label = { Text("Points") },
            singleLine = true, keyboardOptions = digits)
        // The button is disabled while submitting is true, so a second tap can't send the bet
        // again until the model clears the flag.
        Button(onClick = onSubmit, Modifier.fillMaxWidth(), enabled = !submitting, colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)) { Text("Place Bet") }
        // The message and the error are separate, so both can show at once; the message uses the
        // open colour and the error uses bannerColor.
        message?.let { Text(it, color = OpenColor, fontWeight = FontWeight.SemiBold) }
        error?.let { Text(it, color = bannerColor, fontWeight = FontWeight.SemiBold) }
    }
}

/** Starline dashboard: time, wallet and stats, the markets, the rates, and the day's slots; an open slot opens its bets. */
object StarlineScreen {
    @JvmStatic
    @Composable
    fun content(onSlotClick: UiInputAction<StarlineTimeSlotResponse>, onBack: ComposeAction, onHistory: ComposeAction, onChart: ComposeAction, model: StarlineViewModel?) {
        // A model passed in always wins; hiltViewModel is used only when model is null.
        val vm = model ?: hiltViewModel()
        val ui by vm.uiState.collectAsState()
        PageScaffold("Starline", onBack, actions = {
            TextButton(onClick = onChart) { Text("Chart", color = PrimaryColor) }
            IconButton(onClick = onHistory) { HistoryIconContent() }
        }) {
            LazyColumn {
                item {
                    // The 'T' between the date and time in serverTime becomes a space, and a null
                    // time shows as empty. When userStats is missing, the row shows "0 bets" and a
                    // won amount of 0.0.
                    LedgerRow("Wallet " + money(ui.walletBalance), ui.serverTime?.replace('T', ' ') ?: "", "${ui.userStats?.totalBets ?: 0} bets",
                        "Won " + money(ui.userStats?.totalWon ?: 0.0))
                    // The spinner and the error are drawn inside the first item, above the
                    // markets, so the list below them stays on screen.
                    if (ui.isLoading) PageLoading()
                    ui.error?.let { PageNote(it, isError = true) }
                    SectionTitle("Markets")
                }
                // LazyColumn keys must be unique across the whole list, so market keys carry an
                // "m" prefix, for example id 3 gives "m3".
                items(ui.allMarkets, key = { "m${it.id}" }) { m ->
                    Row(Modifier.pageCard(), verticalAlignment = Alignment.CenterVertically) {
                        Text(m.name, Modifier.weight(1f), color = TextDark, fontWeight = FontWeight.SemiBold)
                        // isActive alone picks between Open and Closed here; slots below use their
                        // own isOpen.
                        OpenTag(m.isActive)
                    }
                }
                item {
                    SectionTitle("Rates")
                    // Rates print without decimals, and entries are separated by three spaces. For
                    // example, gameType "SINGLE_DIGIT" with rate 9.0 shows "Single Digit 1:9".
                    Text(ui.payouts.joinToString("   ") { gameLabel(it.gameType) + " 1:" + "%.0f".format(it.rate) },
                        Modifier.padding(horizontal = 16.dp), color = DepositColors.textSecondary, fontSize = 13.sp)
                    SectionTitle("Slots")
                }
                // Slot keys come from SelectorLambda(8); the !! throws if it returns null for a
                // slot.
                items(ui.slotInfo, key = { SelectorLambda(8)(it)!! }) { slot ->
                    Row(Modifier.pageCard().clickable(enabled = slot.isOpen) { onSlotClick(slot) }, verticalAlignment = Alignment.CenterVertically) {
                        Text(slot.time, Modifier.weight(1f), color = TextDark, fontWeight = FontWeight.SemiBold)
                        OpenTag(slot.isOpen, "Play")
                    }
                }
            }
        }
    }
}

/** A starline slot's bets: the market, the number (UiActionHandler kind 10) and what it plays, the points. */
object SlotScreen {
    @JvmStatic
    @Composable
    fun content(slotId: Long, slotTime: String, onBack: ComposeAction, model: StarlineViewModel?) {
        val vm = model ?: hiltViewModel()
        val ui by vm.uiState.collectAsState()
        val bid by vm.bidState.collectAsState()
        // remember(vm) keeps one handler for each view model; a different vm gets a new handler
        // bound to it.
        val onNumber = remember(vm) { UiActionHandler(vm, 10) }
        // Until slotInfo holds a slot whose actualId matches slotId, a slot is built from the
        // route's slotId and slotTime so that selectSlot has one to use.
        val slot = ui.slotInfo.find { it.actualId == slotId } ?: StarlineTimeSlotResponse(slotId, slotTime, true)
        // The bet is for this slot, in the market picked (the first open one until then).
        LaunchedEffect(ui.activeMarkets, slot) { (bid.market ?: ui.activeMarkets.firstOrNull())?.let { vm.selectSlot(it, slot) } }
        // The title comes from the route's slotTime, not from the slot found above.
        PageScaffold("Starline $slotTime", onBack) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                PageNote("Wallet " + money(ui.walletBalance))
                Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only active markets are offered as chips; tapping one calls selectSlot again
                    // with that market and this slot.
                    for (m in ui.activeMarkets) {
                        // A chip is highlighted when its id matches the market of the current bid.
                        val on = bid.market?.id == m.id
                        Text(m.name, Modifier.background(if (on) PrimaryColor else DepositColors.surface, RoundedCornerShape(16.dp))
                            .border(1.dp, if (on) PrimaryColor else DepositColors.border, RoundedCornerShape(16.dp))
                            .clickable { vm.selectSlot(m, slot) }.padding(horizontal = 14.dp, vertical = 6.dp),
                            color = if (on) Color.White else TextDark, fontSize = 13.sp)
                    }
                }
                // The hint follows the check of the typed number. For example, a VALID single
                // panna at rate 150 shows "Single Panna · 1:150 · wins " and the potential win.
                // DEFAULT, which an empty number gives, shows no hint at all.
                val hint = when (bid.check) {
                    NumberCheck.VALID -> "${gameLabel(bid.game.name)} · 1:${"%.0f".format(bid.rate)} · wins " + money(bid.potentialWin)
                    NumberCheck.INVALID -> "Starline takes one digit or a panna"
                    NumberCheck.DEFAULT -> null
                }
                // Typed digits go through the kind-10 handler, points go to setAmount, and the
                // button calls placeBet with no arguments, so the slot and market are whatever the
                // model holds in bidState.
                BetForm(bid.number, { onNumber(it) }, "Digit or panna", vm::setAmount, hint, bid.isSubmitting, vm::placeBet, bid.message, bid.error)
            }
        }
    }
}

/** Jackpot dashboard: its games, open or closed, each with its chart; the history on the bar. */
object JackpotScreen {
    @JvmStatic
    @Composable
    fun content(onGameClick: UiInputAction<StarlineMarket>, onBack: ComposeAction, onHistory: ComposeAction, onChart: UiInputAction<String>, model: JackpotViewModel?) {
        val vm = model ?: hiltViewModel()
        // All of this screen's content comes from this one state flow.
        val state by vm.state.collectAsState()
        PageScaffold("Jackpot", onBack, actions = { IconButton(onClick = onHistory) { HistoryIconContent() } }) {
            // The message and error notes sit above the list, so they stay visible next to the
            // markets.
            state.message?.let { PageNote(it) }
            state.error?.let { PageNote(it, isError = true) }
            LazyColumn {
                // Keyed by market id, so each row keeps its place when the list changes.
                items(state.markets, key = { it.id }) { m ->
                    Row(Modifier.pageCard(), verticalAlignment = Alignment.CenterVertically) {
                        Text(m.name, Modifier.weight(1f), color = TextDark, fontWeight = FontWeight.SemiBold)
                        // The chart path is built from the market id; id 7 gives
                        // "/jackpot/chart/7", and that string goes to onChart.
                        TextButton(onClick = { onChart("/jackpot/chart/${m.id}") }) { Text("Chart", color = PrimaryColor) }
                        // Only active markets get a tappable Play label that calls onGameClick;
                        // inactive ones show a Closed tag with no click.
                        if (m.isActive) Text("Play", Modifier.background(OpenColor, RoundedCornerShape(10.dp)).clickable { onGameClick(m) }
                            .padding(horizontal = 12.dp, vertical = 4.dp), color = Color.White, fontWeight = FontWeight.Bold)
                        else OpenTag(false)
                    }
                }
            }
        }
    }
}

/** A jackpot game's bets: a jodi (UiActionHandler kind 2) and its points. */
object GameScreen {
    @JvmStatic
    @Composable
    fun content(gameId: Long, gameName: String, onBack: ComposeAction, model: JackpotViewModel?) {
        val vm = model ?: hiltViewModel()
        // The balance comes from WalletViewModel, not from the jackpot model.
        val wallet = hiltViewModel<WalletViewModel>().walletState.collectAsState()
        val state by vm.state.collectAsState()
        // The home's game buttons know only the game's name (id 0).
        val id = if (gameId != 0L) gameId else state.markets.find { it.name == gameName }?.id ?: 0L
        val onNumber = remember(vm) { UiActionHandler(vm, 2) }
        PageScaffold(gameName, onBack) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                PageNote("Wallet " + money(wallet.value.balance))
                // The closed note shows only when the market is found and inactive; an id of 0 or
                // an unknown id shows no note.
                if (state.markets.find { it.id == id }?.isActive == false) PageNote("This game is closed", isError = true)
                // Submitting sends the id resolved above, so it can be 0 when the name lookup
                // failed.
                BetForm(state.number, { onNumber(it) }, "Jodi (two digits)", vm::setAmount, null, state.isSubmitting, { vm.placeBet(id) }, state.message, state.error)
            }
        }
    }
}

/** The user's bets, newest first, each with what it won (the wins of [wins] with its id), or Pending before its result. */
@Composable
private fun BetHistoryPage(title: String, onBack: ComposeAction, balance: Double, bets: List<StarlineBetHistoryItem>, error: String?, wins: WinHistoryViewModel, key: SelectorLambda) {
    // These are all the win records in the WinHistoryViewModel; each row below picks out its own.
    val won by wins.records.collectAsState()
    PageScaffold(title, onBack) {
        PageNote("Wallet " + money(balance))
        error?.let { PageNote(it, isError = true) }
        // The empty note is drawn above the list, which is then empty too.
        if (bets.isEmpty()) PageNote("No bets yet")
        LazyColumn {
            // Row keys come from the given SelectorLambda; the !! throws if it returns null for a
            // bet.
            items(bets, key = { key(it)!! }) { bet ->
                val win = won.filter { it.betId == bet.id }.sumOf { it.winAmount }
                // The slot is appended only when it is not null. For example, market "Alpha" with
                // slot "10:00" gives "Alpha · 10:00".
                LedgerRow(bet.market + (bet.slot?.let { " · $it" } ?: ""), "${gameLabel(bet.gameType)} · ${bet.number}", money(bet.amount),
                    if (win > 0) "Won " + money(win) else if (bet.status == "PENDING") "Pending" else "No win", noteColor = if (win > 0) OpenColor else DepositColors.textSecondary)
            }
        }
    }
}

/** Starline history: the user's starline bets and their results. */
object StarlineHistoryScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: StarlineViewModel?) {
        val vm = model ?: hiltViewModel()
        // Keyed on vm, history loads once for each view model instance rather than on every
        // recomposition.
        LaunchedEffect(vm) { vm.loadHistory() }
        val ui by vm.uiState.collectAsState()
        val history by vm.history.collectAsState()
        // The wins model always comes from hiltViewModel here, and rows are keyed by
        // SelectorLambda(9).
        BetHistoryPage("Starline History", onBack, ui.walletBalance, history, ui.error, hiltViewModel(), SelectorLambda(9))
    }
}

/** Jackpot history: the user's jackpot bets and their results. */
object JackpotHistoryScreen {
    @JvmStatic
    @Composable
    fun content(onBack: ComposeAction, model: JackpotViewModel?, wins: WinHistoryViewModel?, wallet: WalletViewModel?) {
        val vm = model ?: hiltViewModel()
        // History loads once for each view model instance.
        LaunchedEffect(vm) { vm.loadHistory() }
        val state by vm.state.collectAsState()
        val history by vm.history.collectAsState()
        // Unlike the starline history page, the balance here comes from WalletViewModel rather
        // than from the game model's state.
        val balance by (wallet ?: hiltViewModel()).walletState.collectAsState()
        // A passed-in wins model is used when there is one; rows are keyed by SelectorLambda(10).
        BetHistoryPage("Jackpot History", onBack, balance.balance, history, state.error, wins ?: hiltViewModel(), SelectorLambda(10))
    }
}
