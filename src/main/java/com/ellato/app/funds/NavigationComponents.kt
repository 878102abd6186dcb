/*
 * Holds the app's Jetpack Compose navigation chrome: a five-tab bottom bar, a side drawer sheet, a
 * top app bar, and the pieces they are built from. The top-level bars mostly fix colours, sizes
 * and slot layout, then pass their callbacks and data on to content composables that do the
 * detailed layout. BottomBarTab and SidebarMenuItem are single clickable rows or columns for tabs
 * and drawer entries. The remaining functions draw small icons directly on a Canvas from
 * hard-coded pixel offsets.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AppBottomBar(
    selectedRoute: String,
    onNavigate: (String) -> Unit,
    extra: String,
) {
    // The order of this list is the on-screen order, so Home sits third of five. Each entry pairs
    // a visible label with the route string sent to onNavigate, plus a filled icon and an outlined
    // icon.
    val items = listOf(
        NavItem("History", "passbook", Icons.AutoMirrored.Filled.ReceiptLong, Icons.AutoMirrored.Outlined.ReceiptLong),
        NavItem("All Bids", "bids", Icons.Filled.Gavel, Icons.Outlined.Gavel),
        NavItem("Home", "home", Icons.Filled.Home, Icons.Outlined.Home),
        NavItem("Wallet", "funds", Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet),
        NavItem("Chat", "support", Icons.AutoMirrored.Filled.Chat, Icons.AutoMirrored.Outlined.Chat),
    )

    // The bar gets two shadows: the Surface elevation of 8dp, and a custom shadow drawn behind the
    // bar by bottomBarShadow.
    Surface(
        modifier = Modifier.fillMaxWidth().drawBehind { bottomBarShadow() },
        color = Color.White,
        shadowElevation = 8.dp,
    ) {
        // Matching selectedRoute against each item's route happens inside BottomBarContent, so
        // selectedRoute must use the same route strings listed above, such as "home" or "funds".
        BottomBarContent(items, selectedRoute, onNavigate)
    }
}

@Composable
fun AppDrawer(
    title: String,
    userName: String,
    userPhone: String,
    navController: AppViewModel,
    appViewModel: AppViewModel,
    onNavigate: (String) -> Unit,
    onSelect: (String) -> Unit,
    onClose: () -> Unit,
    extra: String,
    onShare: () -> Unit,
    isOpen: Boolean,
    fontSize: Double,
    caption: String,
) {
    // This fixed tint is created on each composition and handed to the drawer content for its
    // icons.
    val iconTint = Color(0xFFC3332B)

    // The sheet is 290dp wide with square corners and a white background.
    ModalDrawerSheet(
        modifier = Modifier.width(290.dp),
        drawerShape = RoundedCornerShape(0.dp),
        drawerContainerColor = Color.White,
        drawerContentColor = DepositColors.drawerContent,
    ) {
        // onSelect is wrapped in a no-argument lambda that always passes "Videos", so any drawer
        // entry that calls this callback selects that value.
        DrawerSheetContent(iconTint, userName, userPhone, navController, onClose, appViewModel, { onSelect("Videos") }, onNavigate)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: String,
    onMenuClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onSupportClick: () -> Unit,
    walletBalance: Double,
    onWalletClick: () -> Unit,
    subtitle: String,
    isOnline: Boolean,
    onLanguageClick: () -> Unit
) {
    // The title slot is empty, so the bar shows only the navigation icon and the actions. The
    // scrolled container colour is also white, so the bar keeps the same colour when content
    // scrolls under it.
    TopAppBar(
        title = { },
        navigationIcon = { TopBarNavigation(isOnline, onMenuClick, onLanguageClick) },
        actions = { TopBarActions(walletBalance, onWalletClick, onNotificationClick) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White, scrolledContainerColor = Color.White),
    )
}

@Composable
fun BottomBarTab(
    item: NavItem,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // remember keeps the same interaction source across recompositions, so the clickable modifier
    // is not rebuilt each time.
    val interactionSource = remember { MutableInteractionSource() }

    // Each tab has a fixed width of 64dp, so the five tabs take 320dp. Passing indication = null
    // means a tap shows no ripple, and the selected look alone shows the current tab.
    Column(
        modifier = Modifier
            .width(64.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The selected flag picks both the icon variant and the tint, and the label below uses the
        // same tint so the two always match.
        Icon(
            imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
            contentDescription = item.label,
            modifier = Modifier.size(22.dp),
            tint = if (selected) DepositColors.selectedTint else DepositColors.unselectedTint,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // With maxLines = 1, a long label is cut to one line and cannot make the tab taller.
        Text(
            text = item.label,
            color = if (selected) DepositColors.selectedTint else DepositColors.unselectedTint,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Composable
fun SidebarMenuItem(
    icon: ImageVector? = null,
    iconContent: (@Composable () -> Unit)? = null,
    label: String,
    iconInnerColor: Color,
    onClick: () -> Unit,
) {
    // As in BottomBarTab, the remembered source and a null indication let the whole row take taps
    // without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If iconContent is given, it is drawn and icon is ignored. If neither is given, the 46dp
        // circle is shown empty with only its background colour.
        Box(
            modifier = Modifier.size(46.dp).clip(CircleShape).background(iconInnerColor),
            contentAlignment = Alignment.Center,
            content = {
                if (iconContent != null) iconContent()
                else if (icon != null) Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(23.dp), tint = Color.White)
            },
        )
        Text(text = label, color = Color(0xFF4B5563), fontSize = 16.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.1.sp)
    }
}

@Composable
fun GameRatesStarIcon(color: Color = Color.White, modifier: Modifier = Modifier.size(24.dp)) {
    // The path points use raw pixel units on a 24-by-24 grid, not dp. The result depends on the
    // density and on the size passed in the modifier.
    Canvas(modifier = modifier) {
        // The ten points alternate between outer tips, such as (12,2) and (20.18,9.27), and inner
        // corners, such as (14.09,8.26). close() joins the last point back to the top tip to form
        // a filled five-pointed star.
        drawPath(
            path = androidx.compose.ui.graphics.Path().apply {
                moveTo(12f, 2f)
                lineTo(14.09f, 8.26f)
                lineTo(20.18f, 9.27f)
                lineTo(15.54f, 13.97f)
                lineTo(16.55f, 20.06f)
                lineTo(12f, 17.77f)
                lineTo(7.45f, 20.06f)
                lineTo(8.46f, 13.97f)
                lineTo(3.82f, 9.27f)
                lineTo(9.91f, 8.26f)
                close()
            },
            color = color,
        )
    }
}

@Composable
fun UserProfileOutlineIcon(color: Color, modifier: Modifier) {
    // Both shapes use the default fill style, so this draws solid shapes rather than outlines.
    Canvas(modifier = modifier) {
        // The head is a radius-8 circle whose centre is 5px above the canvas centre.
        drawCircle(color, radius = 8f, center = center.copy(y = center.y - 5f))
        // The shoulders are a trapezoid 20px wide at y+10 that narrows to 14px wide at y+4, so its
        // top edge sits just under the head.
        drawPath(
            path = androidx.compose.ui.graphics.Path().apply {
                moveTo(center.x - 10f, center.y + 10f)
                lineTo(center.x + 10f, center.y + 10f)
                lineTo(center.x + 7f, center.y + 4f)
                lineTo(center.x - 7f, center.y + 4f)
                close()
            },
            color = color,
        )
    }
}

@Composable
fun LogoutCircleArrowIcon(color: Color = Color.White, modifier: Modifier = Modifier.size(24.dp)) {
    // The ring has radius 10 and a stroke width of 2, drawn around the canvas centre. The arrow is
    // built from strokes that reach out to x+14, past the ring's right edge.
    Canvas(modifier = modifier) {
        drawCircle(color, radius = 10f, center = center, style = Stroke(width = 2f))
        // The arrow shaft runs from x-3 to x+6 inside the ring.
        drawLine(
            color,
            start = center.copy(x = center.x - 3f),
            end = center.copy(x = center.x + 6f),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
        )
        // After a 3px gap, the shaft continues from x+9 to x+14, crossing the ring at x+10.
        drawLine(
            color,
            start = center.copy(x = center.x + 9f),
            end = center.copy(x = center.x + 14f),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
        )
        // This line and the next run back from the tip (x+14, y) to (x+11, y-3) and (x+11, y+3),
        // forming a right-pointing arrowhead.
        drawLine(
            color,
            start = Offset(
                x = center.x + 14f,
                y = center.y,
            ),
            end = Offset(
                x = center.x + 11f,
                y = center.y - 3f,
            ),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
        )
        drawLine(
            color,
            start = Offset(
                x = center.x + 14f,
                y = center.y,
            ),
            end = Offset(
                x = center.x + 11f,
                y = center.y + 3f,
            ),
            strokeWidth = 2f,
            cap = StrokeCap.Round,
        )
    }
}
