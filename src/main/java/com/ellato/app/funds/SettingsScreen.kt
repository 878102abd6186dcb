/*
 * Shows a Settings page whose only content is the notifications switch, bound to one view model.
 */
package com.ellato.app.funds

import androidx.compose.runtime.Composable
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel

/** Settings: the notifications switch. */
@Composable
fun SettingsScreen(onBack: ComposeAction, model: NotificationViewModel?) {
    // A passed-in model is used as is; only a null model falls back to hiltViewModel.
    val vm = model ?: hiltViewModel()
    PageScaffold("Settings", onBack) { NotificationSwitchRow(vm) }
}
