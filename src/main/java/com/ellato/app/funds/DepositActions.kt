package com.ellato.app.funds

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.dorvatec.sattamatka.domain.model.DepositMethod
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The support buttons: kind 1 calls the support number, kind 2 opens a chat with it. */
class ClickAction(val kind: Int, val context: Context, val uiState: State<FundsUiState>) : () -> Unit {
    override fun invoke() = if (kind == 1) openSupportPhone(context, uiState.value) else openSupportChat(context, uiState.value)
}

/** Submits the deposit request (kind 0 the bank transfer form, kind 1 the payment form). */
class DepositAction(val viewModel: FundsViewModel, val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.submitDepositRequest()
}

/**
 * Pays with a UPI app (kind 1): notes the pending payment, then launches the app's intent for a
 * result through the registry of [host]; the result reaches FieldAction kind 5.
 */
class PaymentAction(val context: Context, val uiState: State<FundsUiState>, val viewModel: FundsViewModel, val kind: Int) : (ActivityResultRegistryOwner?, DepositMethod?) -> Unit {
    override fun invoke(host: ActivityResultRegistryOwner?, method: DepositMethod?) {
        val state = uiState.value
        val amount = state.amountInput.toDoubleOrNull() ?: return
        val upiId = method?.upiId?.takeIf { it.isNotBlank() } ?: state.upiId
        val name = method?.name?.takeIf { it.isNotBlank() } ?: "Wallet"
        val registry = host?.activityResultRegistry ?: return
        viewModel.state.update { it.copy(pendingUpiId = upiId, pendingAmount = amount, payerName = name, error = null) }
        lateinit var launcher: ActivityResultLauncher<Intent>
        launcher = registry.register("upi_payment", ActivityResultContracts.StartActivityForResult()) { result ->
            launcher.unregister()
            FieldAction(viewModel, 5)(result)
        }
        try {
            launcher.launch(viewModel.buildUpiIntent(upiId, name))
        } catch (e: ActivityNotFoundException) {
            launcher.unregister()
            viewModel.state.update { it.copy(pendingUpiId = null, pendingAmount = null, error = "No UPI app found") }
        }
    }
}

/** Shows the message it is handed in the snackbar (kind 1: the deposit form's checks). */
class SnackbarAction(val kind: Int, val scope: CoroutineScope, val snackbarHostState: SnackbarHostState) : (String) -> Unit {
    override fun invoke(message: String) {
        scope.launch { snackbarHostState.showSnackbar(message) }
    }
}

/** Where the deposit screen goes once a payment is confirmed: back. */
class DepositNavigator(val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}

/**
 * A manual payment: submits the deposit with its transaction reference, then verifies that
 * reference; a confirmed payment leaves the screen through [navigator].
 */
class VerifyPaymentHandler(
    val context: Context,
    val depositMethod: DepositMethod?,
    val scope: CoroutineScope,
    val viewModel: FundsViewModel,
    val navigator: DepositNavigator
) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState.value
        val amount = state.amountInput.toDoubleOrNull() ?: return
        val reference = state.transactionIdInput.trim()
        val method = FundsViewModel.resolvePaymentMethod(depositMethod?.type, null)
        scope.launch {
            viewModel.submitDepositAction(amount, reference, state.proofImage, method, null)
            val order = viewModel.uiState.value.pendingOrderId ?: return@launch
            viewModel.verifyDepositSuspend(order, reference)
            if (viewModel.uiState.value.transactionStatus == "SUCCESS") navigator()
        }
    }
}

/** The support number of the backend's config, as [ConfigRepository] saved it. */
private fun supportNumber(context: Context): String? =
    (context.applicationContext as MainApplication).appPreferences.prefs.getString("support_number", null)?.takeIf { it.isNotBlank() }

private fun openSupport(context: Context, uri: (String) -> String, action: String) {
    val number = supportNumber(context)
        ?: return Toast.makeText(context, "Support is not available right now", Toast.LENGTH_SHORT).show()
    context.startActivity(Intent(action, Uri.parse(uri(number))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Dials the support number. */
fun openSupportPhone(context: Context, state: FundsUiState) = openSupport(context, { "tel:$it" }, Intent.ACTION_DIAL)

/** Opens a chat with the support number. */
fun openSupportChat(context: Context, state: FundsUiState) =
    openSupport(context, { "https://wa.me/" + it.filter(Char::isDigit) }, Intent.ACTION_VIEW)

// The bank-details form's fields, written through FieldAction kinds 0 to 4.
fun FundsViewModel.onAccountHolderNameChange(value: String) = FieldAction(this, 0)(value)
fun FundsViewModel.onAccountNumberChange(value: String) = FieldAction(this, 1)(value)
fun FundsViewModel.onIfscCodeChange(value: String) = FieldAction(this, 2)(value)
fun FundsViewModel.onBankNameChange(value: String) = FieldAction(this, 3)(value)
fun FundsViewModel.onUpiIdChange(value: String) = FieldAction(this, 4)(value)

/** The bank-details form's save: ActionClickHandler kind 0's checks, each with its snackbar, then the save. */
suspend fun FundsViewModel.saveBankDetails(snackbarHostState: SnackbarHostState, confirmAccountNumber: String) = coroutineScope {
    ActionClickHandler(this, this@saveBankDetails, mutableStateOf(uiState.value), snackbarHostState, mutableStateOf(confirmAccountNumber))()
}
