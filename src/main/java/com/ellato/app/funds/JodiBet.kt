/*
 * Provides the jodi bet entry screens. JodiBet draws two digit pickers and a points field inside
 * the shared bid-entry screen, and keeps the entered bets in an SpDpTpViewModel. Adding a bet
 * turns the stored bets into digit pairs, lets ActionClickHandler add or replace a pair from the
 * picked digits and points, and writes the resulting pairs back as JODI_DIGIT bids. DigitPick is
 * the ten-digit row each picker uses.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.bid.BidViewModel
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

/** Pair (jodi) bids on a market: a first and a second digit and the points, from 10 up. */
@Composable
fun JodiBet(marketId: Long, marketName: String, onBack: ComposeAction, model: BidViewModel?) {
    val bidModel = model ?: hiltViewModel()
    // This ViewModel is fetched even when model is given, so the bet list always lives in an
    // SpDpTpViewModel apart from model.
    val bets: SpDpTpViewModel = hiltViewModel()
    BidEntryScreen(marketId, marketName, "JODI_DIGIT", onBack, bets) {
        // The first digit starts picked at 0, while the second starts unpicked. The points stay
        // raw text until the handler reads them.
        val first = remember { mutableStateOf<Int?>(0) }
        val second = remember { mutableStateOf<Int?>(null) }
        val amount = remember { mutableStateOf("") }
        DigitPick("First", first)
        DigitPick("Second", second)
        OutlinedTextField(
            amount.value, { amount.value = it }, Modifier.fillMaxWidth(), label = { Text("Points (10 or more)") },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        AddBidsButton {
            // The pairs are the screen's jodi bets; the handler adds or replaces one, which become the bets again.
            val pairs = mutableStateOf(bets.uiState.bids.map { b ->
                val (a, c) = b.number.map { it - '0' }
                // The third value is the hash of "a-c", so a given pair always gets the same
                // value.
                PairBid(a, c, "$a-$c".hashCode(), b.amount.toString())
            })
            ActionClickHandler(bidModel, first, second, amount, pairs)()
            // Each pair is rebuilt as a two-digit string, so (4, 7) becomes "47", and its points
            // are parsed as an Int.
            bets.setBids(pairs.value.map { BidItem("JODI_DIGIT", "${it.first}${it.second}", it.amount.toInt()) })
        }
    }
}

/** Ten digits in a row, the picked one highlighted. */
@Composable
private fun DigitPick(label: String, pick: MutableState<Int?>) {
    Text(label, color = TextDark)
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (d in 0..9) {
            // Each box takes an equal share of the row's width. A null pick highlights no box, and
            // the semantics description reads like "First 3".
            Box(
                Modifier.weight(1f).height(32.dp).clip(RoundedCornerShape(6.dp))
                    .background(if (pick.value == d) PrimaryColor else Color.White)
                    .clickable { pick.value = d }
                    .semantics { contentDescription = "$label $d" },
                contentAlignment = Alignment.Center
            ) { Text("$d", color = if (pick.value == d) Color.White else TextDark) }
        }
    }
}
