package com.ellato.app.funds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvatec.sattamatka.ui.screens.profile.ProfileViewModel

/** The profile: the session's name and mobile number. */
@Composable
fun ProfileScreen(onBack: ComposeAction, model: ProfileViewModel?) {
    val vm = model ?: hiltViewModel()
    val name by vm.fullName.collectAsState(vm.fullName.replayCache.firstOrNull())
    val mobile by vm.mobile.collectAsState(vm.mobile.replayCache.firstOrNull())
    PageScaffold("Profile", onBack) {
        LedgerRow("Name", name ?: "-", "", "")
        LedgerRow("Mobile Number", mobile ?: "-", "", "")
    }
}
