/*
 * Builds the navigation drawer body as three stacked regions inside a full-size white column: a
 * fixed profile header, a weighted scrolling list of menu entries, and a footer pinned to the
 * bottom. Menu entries hand off control in one of three ways: a navigate call with a route string
 * on mainNavigator or pageNavigator, the onVideosClick callback, or onMenuAction with a string
 * key. Each click lambda calls closeDrawer first and only then runs its hand-off.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Article
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.SmartDisplay
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Drawer sheet content: profile header, scrollable menu and the version line at the bottom.
 * Every menu action closes the drawer as well.
 */
@Composable
fun ColumnScope.DrawerSheetContent(
    accentColor: Color,
    userName: String,
    userPhone: String,
    mainNavigator: AppViewModel,
    closeDrawer: () -> Unit,
    pageNavigator: AppViewModel,
    onVideosClick: () -> Unit,
    onMenuAction: (String) -> Unit
) {
    // fillMaxSize plus the weighted middle column lets the footer stay at the bottom edge however
    // many menu entries there are.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // statusBarsPadding keeps the avatar and name below the system status bar. The end padding
        // is 20dp against 24dp at the start, and an 18dp gap separates the icon from the text
        // column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 24.dp, top = 28.dp, end = 20.dp, bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The accent colour given to the drawer tints the profile outline here, as it does
            // each menu icon.
            UserProfileOutlineIcon(color = accentColor, modifier = Modifier.size(48.dp))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Placeholders are shown while the profile fields are blank
                Text(
                    text = if (userName.isBlank()) "Demo User" else userName,
                    style = TextStyle(
                        color = Color(0xFF1F2937),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.2).sp
                    )
                )
                // A 3dp gap sets the phone line just under the name.
                Spacer(Modifier.height(3.dp))
                // A blank or whitespace-only phone string falls back to the fixed digits, in the
                // same way the name does above.
                Text(
                    text = if (userPhone.isBlank()) "9000000000" else userPhone,
                    style = TextStyle(
                        color = Color(0xFF4B5563),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }

        // weight(1f) takes this column's height from what the header and footer leave over.
        // verticalScroll lets the entries scroll inside that space rather than pushing the footer
        // off screen on short displays.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Account Statements and Settings go through mainNavigator, while Game Rates, Terms
            // and Change Password go through pageNavigator. Moving an entry between the two
            // changes which navigator receives its route string.
            SidebarMenuItem(
                icon = Icons.Outlined.History,
                label = "Account Statements",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    mainNavigator.navigate("account_statements")
                }
            )
            // Entries built with AutoMirrored icons pass a composable slot instead of an
            // ImageVector. contentDescription is null, so the label beside the icon is the only
            // text for the entry.
            SidebarMenuItem(
                iconContent = { Icon(Icons.AutoMirrored.Outlined.TrendingUp, contentDescription = null) },
                label = "Game Rates",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    pageNavigator.navigate("game_rates")
                }
            )
            SidebarMenuItem(
                icon = Icons.Outlined.Settings,
                label = "Settings",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    mainNavigator.navigate("settings")
                }
            )
            SidebarMenuItem(
                iconContent = { Icon(Icons.AutoMirrored.Outlined.Article, contentDescription = null) },
                label = "Terms & Conditions",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    pageNavigator.navigate("terms")
                }
            )
            // Videos has no route and calls its own callback, which runs after closeDrawer.
            SidebarMenuItem(
                icon = Icons.Outlined.SmartDisplay,
                label = "Videos",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    onVideosClick()
                }
            )
            SidebarMenuItem(
                icon = Icons.Outlined.Lock,
                label = "Change Password",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    pageNavigator.navigate("change_password")
                }
            )
            // onMenuAction receives the literal keys "share" and "logout". The receiver has to
            // match these exact strings, because no typed value is passed.
            SidebarMenuItem(
                icon = Icons.Outlined.Share,
                label = "Share the app",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    onMenuAction("share")
                }
            )
            SidebarMenuItem(
                iconContent = { Icon(Icons.AutoMirrored.Outlined.Logout, contentDescription = null) },
                label = "Logout",
                iconInnerColor = accentColor,
                onClick = {
                    closeDrawer()
                    onMenuAction("logout")
                }
            )
            // The 16dp spacing from spacedBy plus this 16dp spacer leaves a 32dp gap below Logout
            // at the end of the scroll content.
            Spacer(Modifier.height(16.dp))
        }

        // navigationBarsPadding lifts the version line above the system navigation bar.
        // CenterStart aligns it with the 24dp start inset used by the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The version text is a fixed literal, so it changes only when this string is edited.
            Text(
                text = "App Version : 2.7 (8)",
                style = TextStyle(
                    color = Color(0xFF1F2937),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
