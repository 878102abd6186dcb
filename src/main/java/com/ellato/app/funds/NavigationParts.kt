package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel

/** A bottom-bar tab: its label, route and icons. */
data class NavItem(val label: String, val route: String, val selectedIcon: ImageVector, val unselectedIcon: ImageVector)

/** The bottom bar's tabs in a row; a tab opens its route. */
@Composable
fun BottomBarContent(items: List<NavItem>, selectedRoute: String, onNavigate: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        items.forEach { item -> BottomBarTab(item, item.route == selectedRoute) { onNavigate(item.route) } }
    }
}

/** A hairline above the bottom bar. */
fun DrawScope.bottomBarShadow() {
    drawLine(Color(0x1F000000), Offset.Zero, Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
}

/** The top bar's left side: the drawer's menu button and the language button. */
@Composable
fun TopBarNavigation(isOnline: Boolean, onMenuClick: () -> Unit, onLanguageClick: () -> Unit) {
    Row {
        IconButton(onClick = onMenuClick) { Icon(Icons.Filled.Menu, contentDescription = "Menu") }
        IconButton(onClick = onLanguageClick) { Icon(Icons.Filled.Translate, contentDescription = "Language") }
    }
}

/** The top bar's right side: the wallet balance and the notices bell with the unread count. */
@Composable
fun TopBarActions(walletBalance: Double, onWalletClick: () -> Unit, onNotificationClick: () -> Unit) {
    val unread by hiltViewModel<NoticeViewModel>().unreadCount.collectAsState()
    AssistChip(
        onClick = onWalletClick,
        label = { Text("₹%,.2f".format(walletBalance)) },
        leadingIcon = { Icon(Icons.Filled.AccountBalanceWallet, contentDescription = "Wallet", tint = PrimaryColor) },
    )
    IconButton(onClick = onNotificationClick) {
        BadgedBox(badge = { if (unread > 0) Badge { Text("$unread") } }) {
            Icon(Icons.Filled.Notifications, contentDescription = "Notices")
        }
    }
}
