/*
 * Draws the deposit screen body from one FundsUiState snapshot, showing either a loading skeleton
 * or the loaded form, with a loading overlay on top of both. The loaded form picks one of two
 * paths: a UPI or payment-method form when there are deposit methods or a fallback UPI id, and a
 * bank transfer form otherwise. Support buttons follow either path. Collaborators come in through
 * the constructor, so invoke needs only the scaffold padding. They are passed to small action
 * objects that child composables call back into. Those objects are held with remember, so
 * recomposition reuses them until one of their keys changes.
 */
package com.ellato.app.funds

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.domain.model.DepositMethod
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Every dependency is fixed when the instance is built; only the screen data changes between
 * calls, and it is read from uiState on each invoke.
 */
class DepositContent(
    private val uiState: State<FundsUiState>,
    private val scrollState: ScrollState,
    private val viewModel: FundsViewModel,
    private val clipboardManager: ClipboardManager,
    private val depositMethod: DepositMethod?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val navigator: DepositNavigator,
    private val upiIdState: MutableState<String>,
    private val snackbarHostState: SnackbarHostState
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading uiState.value inside the composable subscribes this scope to it, so each new
        // FundsUiState recomposes the screen, and every branch below uses this one snapshot.
        val state = uiState.value

        Box(modifier = Modifier.padding(paddingValues).fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Only an explicit false shows the skeleton; the comparison sends a null value, if the
            // field allows one, to the loaded layout.
            if (state.isDataLoaded == false) {
                // The skeleton scrolls with its own fresh scroll state, so scrolling the
                // placeholder leaves the shared scrollState of the real content untouched.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(4.dp))
                    depositScreenSkeleton()
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(4.dp))
                    ProgressIndicators.linear(isLoading = state.isLoading, modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp))

                    // orEmpty maps a null error to an empty string, so null, empty and
                    // whitespace-only errors all hide the banner.
                    if (state.error.orEmpty().isBlank() == false) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            shape = RoundedCornerShape(12.dp),
                            color = bannerColor.copy(alpha = 0.08f),
                            border = BorderStroke(1.dp, bannerColor.copy(alpha = 0.2f))
                        ) {
                            // The banner gets the State holder rather than the snapshot, so it
                            // reads the current value itself.
                            BannerContent(uiState = uiState)
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Keyed on viewModel, the same action object survives recomposition and is
                    // rebuilt only if a different view model is passed.
                    val amountActions = remember(viewModel) { FieldAction(viewModel, 6) }
                    amountSection(state.amountInput, amountActions, state.minAmount, state.maxAmount, Modifier.padding(horizontal = 16.dp))

                    Spacer(modifier = Modifier.height(20.dp))

                    val hasMethods = state.depositMethods.isEmpty() == false
                    val hasFallbackUpi = state.upiId.isEmpty() == false
                    // For example, with no methods and upiId "", this is false and the bank
                    // transfer branch runs; with no methods and any non-empty upiId, the payment
                    // form is shown.
                    val showPaymentFormUI = hasMethods || hasFallbackUpi
                    // True when every listed method is generic UPI, or when there are no methods but a fallback UPI id
                    val isSingleUpiFilter = if (hasMethods) {
                        // The match ignores case, so types "ALL_UPI" and "all_upi" together give
                        // true, while one "ALL_UPI" next to any other type gives false.
                        state.depositMethods.all { it.type.equals("ALL_UPI", ignoreCase = true) }
                    } else {
                        // This uses isBlank while hasFallbackUpi uses isEmpty, so an upiId of only
                        // spaces opens the payment form but does not count as the single-UPI case.
                        state.upiId.isBlank() == false
                    }
                    // The selection list needs at least two methods that are not all ALL_UPI; a
                    // single method, or a fallback id alone, never shows it.
                    val showUpiSelectionUI = hasMethods && state.depositMethods.size > 1 && isSingleUpiFilter == false

                    if (showPaymentFormUI) {
                        if (showUpiSelectionUI) {
                            // With no keys, this object is built once for this spot in the
                            // composition and holds the instance's upiIdState.
                            val upiSelectActions = remember { StateBoundAction(4, upiIdState) }
                            upiSelection(state.depositMethods, upiIdState.value, upiSelectActions, state.upiId, state.note, state.selectedUpiApp, clipboardManager, hasMethods, Modifier.padding(horizontal = 16.dp))
                        }

                        // In the single-UPI case the method's paymentMode is ignored. A null
                        // method or a null paymentMode also falls back to "UPI_INTENT".
                        val effectivePaymentMode = (if (isSingleUpiFilter) null else depositMethod?.paymentMode) ?: "UPI_INTENT"
                        val autoUpiVerify = depositMethod?.autoUpiVerify ?: false
                        // && binds tighter than ||, so details show for MANUAL_BANK, or for
                        // MANUAL_UPI only when autoUpiVerify is false; for example, MANUAL_UPI
                        // with autoUpiVerify true, or any UPI_INTENT case, hides them.
                        val showPaymentDetails = isSingleUpiFilter == false && (effectivePaymentMode == "MANUAL_BANK" || effectivePaymentMode == "MANUAL_UPI" && autoUpiVerify == false)

                        if (showPaymentDetails && depositMethod != null) {
                            upiDetails(data = depositMethod, clipboardManager = clipboardManager, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))

                            Spacer(modifier = Modifier.height(8.dp))

                            val transactionIdActions = remember(viewModel) { FieldAction(viewModel, 8) }
                            transactionIdField(state.transactionIdInput, transactionIdActions, effectivePaymentMode, Modifier.padding(horizontal = 16.dp))
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Keyed on all five inputs, the handler is rebuilt whenever any of them
                        // changes, so it does not keep an older depositMethod or navigator.
                        val verifyPaymentHandler = remember(context, depositMethod, scope, viewModel, navigator) { VerifyPaymentHandler(context, depositMethod, scope, viewModel, navigator) }
                        val depositActions = remember(viewModel) { DepositAction(viewModel, 1) }
                        // The key is the State holder, not its value, so new UI states reuse this
                        // object; it reaches the current state through the holder.
                        val paymentActions = remember(uiState, context, viewModel) { PaymentAction(context, uiState, viewModel, 1) }
                        // Only scope is a key here; snackbarHostState is a constructor field and
                        // cannot change for this instance.
                        val showMessage = remember(scope) { SnackbarAction(1, scope, snackbarHostState) }

                        // submitSection gets the same hasMethods and isSingleUpiFilter values
                        // computed above, so its choices match the layout chosen here.
                        submitSection(state = state, depositMethod = depositMethod, hasMethods = hasMethods, isSingleUpiFilter = isSingleUpiFilter, verifyPaymentHandler = verifyPaymentHandler, depositActions = depositActions, paymentActions = paymentActions, showMessage = showMessage, modifier = Modifier.padding(horizontal = 16.dp))

                    } else {
                        // This branch runs only when there are no deposit methods and upiId is
                        // empty.
                        val transactionIdActions = remember(viewModel) { FieldAction(viewModel, 9) }
                        val referenceActions = remember(viewModel) { FieldAction(viewModel, 7) }
                        val depositActions = remember(viewModel) { DepositAction(viewModel, 0) }
                        // The form is disabled while isSubmitting is true, which is also one of
                        // the conditions that shows the overlay.
                        bankTransferSection(transactionId = state.transactionIdInput, onTransactionIdChange = transactionIdActions, referenceId = state.referenceId, onReferenceIdChange = referenceActions, amountInput = state.amountInput, minAmount = state.minAmount, maxAmount = state.maxAmount, isEnabled = !state.isSubmitting, onDeposit = depositActions, modifier = Modifier.padding(horizontal = 16.dp))
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // The support row sits after both payment branches, so it shows whenever data
                    // is loaded; weight(1f) on each button splits the width equally.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Keyed on the State holder and context, the click action reads the
                        // current state at click time rather than a captured snapshot.
                        val callSupportActions = remember(uiState, context) { ClickAction(1, context, uiState) }
                        Surface(
                            modifier = Modifier.weight(1f).height(44.dp).clickable(onClick = callSupportActions),
                            shape = RoundedCornerShape(12.dp),
                            color = DepositColors.surface,
                            border = BorderStroke(width = 1.dp, color = DepositColors.border.copy(alpha = 0.4f))
                        ) {
                            SupportButtonLabels.callLabel()
                        }

                        val chatSupportActions = remember(uiState, context) { ClickAction(2, context, uiState) }
                        Surface(
                            modifier = Modifier.weight(1f).height(44.dp).clickable(onClick = chatSupportActions),
                            shape = RoundedCornerShape(12.dp),
                            color = Color(0xFF14532D).copy(alpha = 0.85f),
                            border = BorderStroke(1.dp, Color(0xFF22C55E).copy(alpha = 0.5f))
                        ) {
                            SupportButtonLabels.chatLabel()
                        }
                    }

                    Spacer(modifier = Modifier.height(32.dp))
                }
            }

            // The overlay sits outside the loaded/skeleton branch, so it covers either one. Title
            // checks run in priority order: gateway first, then verification, then whether a
            // transaction id was typed. isVerifyingTransaction alone does not make the overlay
            // visible; it only picks the title.
            fintechActionLoadingOverlay(isVisible = state.isSubmitting || state.showPaymentSheet || state.isProcessing, title = if (state.showPaymentSheet || state.isProcessing) "Payment Gateway" else if (state.isVerifyingTransaction == true) "Verifying Payment" else if (state.transactionIdInput.isBlank() == false) "Submitting Deposit" else "Processing Deposit", subtitle = state.actionLoadingMessage)
        }
    }
}
