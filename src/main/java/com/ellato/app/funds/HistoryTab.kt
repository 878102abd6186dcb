/*
 * Builds the History tab as a scrolling column of six tappable rows. Each row is made from a
 * label, an icon and the callback the caller passes for that page. The rows come from one list of
 * triples, so their order on screen is the list's order, and each row's tap runs only its own
 * callback. Navigation itself stays with the caller.
 */
package com.ellato.app.funds

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The History tab: a link to each history page and to the account's details. */
@Composable
fun HistoryTab(
    onBidHistory: ComposeAction,
    onWinHistory: ComposeAction,
    onAccountStatement: ComposeAction,
    onFundHistory: ComposeAction,
    onProfile: ComposeAction,
    onBankDetails: ComposeAction,
) {
    // Adding a page takes one more Triple here and one more callback parameter; the loop below
    // needs no change.
    val links = listOf(
        Triple("Bid History", Icons.Default.History, onBidHistory),
        Triple("Win History", Icons.Default.EmojiEvents, onWinHistory),
        Triple("Account Statement", Icons.AutoMirrored.Filled.ReceiptLong, onAccountStatement),
        Triple("Fund History", Icons.Default.SwapVert, onFundHistory),
        Triple("Profile", Icons.Default.Person, onProfile),
        Triple("Bank Details", Icons.Default.AccountBalance, onBankDetails),
    )
    // The column scrolls, so every row stays reachable when the screen is short or the fonts are
    // large.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
        for ((label, icon, onClick) in links) {
            Row(Modifier.pageCard().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description because the row's label text already names
                // the page for accessibility services.
                Icon(icon, null, tint = PrimaryColor)
                Spacer(Modifier.width(12.dp))
                Text(label, color = TextDark, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
