package com.ellato.app.funds

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel
import com.ellato.app.R
import kotlinx.coroutines.launch

/** The "dashboard" route: top bar, drawer, bottom bar, and the selected tab below them. */
object DashboardShell {
    private val tabs = listOf("home", "funds", "bids", "passbook", "support")

    @JvmStatic
    @Composable
    fun content(nav: AppViewModel, dashboard: DashboardViewModel?, wallet: WalletViewModel?, notices: NoticeViewModel?) {
        // Made here, in the dashboard entry's store, so the tabs and bars share them.
        dashboard ?: hiltViewModel<DashboardViewModel>()
        val walletModel = wallet ?: hiltViewModel()
        notices ?: hiltViewModel<NoticeViewModel>()
        val context = LocalContext.current
        val app = context.applicationContext as MainApplication
        val balance by walletModel.walletState.collectAsState()
        val userName by app.tokenManager.store.fullNameFlow.collectAsState(null)
        val userPhone by app.tokenManager.store.mobileNumberFlow.collectAsState(null)
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        val contents = remember(nav) { tabs.mapIndexed { i, tab -> tab to AppNavContent(nav, i) }.toMap() }
        val share = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text))
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                AppDrawer(
                    "", userName.orEmpty(), userPhone.orEmpty(), nav, nav,
                    onNavigate = { action ->
                        if (action == "share") share()
                        else scope.launch { app.tokenManager.store.clearSession(); nav.navigate("auth", clearStack = true) }
                    },
                    onSelect = { UiActionHandler(context, 0)(it) },
                    onClose = { scope.launch { drawerState.close() } },
                    "", share, drawerState.isOpen, 0.0, "",
                )
            },
        ) {
            Scaffold(
                topBar = {
                    AppTopBar(
                        "", { scope.launch { drawerState.open() } }, { nav.navigate("notices") }, {}, balance.balance,
                        { nav.tab = "funds" }, "", true, { nav.navigate("language") },
                    )
                },
                bottomBar = { AppBottomBar(nav.tab, { nav.tab = it }, "") },
            ) { padding ->
                Box(Modifier.padding(padding)) {
                    AnimatedContent(nav.tab, label = "tabs") { tab ->
                        contents.getValue(tab).invoke(this, nav.currentEntry(), currentComposer, 0)
                    }
                }
            }
        }
    }
}
