/*
 * Draws the withdrawal form from one snapshot of FundsUiState and shows a skeleton until the data
 * has loaded. Each user edit goes to viewModel.updateField under a string key ("method", "amount"
 * or "terms"), and the submit tap goes to viewModel.submitWithdraw. The new state then comes back
 * through uiState and the screen recomposes. Only the dropdown's open flag is held here. The flags
 * isOpen, hasAccountDetails and canSubmit are computed again on every recomposition from uiState
 * and walletState, and the wallet balance is the upper limit on the amount.
 */
package com.ellato.app.funds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ellato.app.R
import com.dorvatec.sattamatka.domain.model.WalletState
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel

/**
 * Reading uiState.value and walletState.value inside this function makes Compose recompose it
 * whenever either State changes. The caller owns scrollState, but only the loaded form uses it, so
 * the caller's scroll position belongs to the real content and not to the skeleton.
 */
@Composable
fun WithdrawScreenContent(
    padding: PaddingValues,
    scrollState: ScrollState,
    uiState: State<FundsUiState>,
    viewModel: FundsViewModel,
    onAccountDetails: () -> Unit,
    walletState: State<WalletState>
) {
    // The Box holds the skeleton or form branch and also the processing overlay, which is drawn
    // after them at the end of this Box. That order places the overlay on top of both branches,
    // and the overlay is not inside the if/else. imePadding shrinks the area while the keyboard is
    // up, so the scrolling form can still reach the amount field.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(padding)
                .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Values in this composition come from this one snapshot. Click lambdas further down read
        // uiState.value again when they run, so they act on the state at tap time and not on the
        // state captured when the screen was drawn.
        val state = uiState.value
        // While isDataLoaded is false, only depositScreenSkeleton is shown. None of the form's
        // derived values are computed, so no field of an unloaded state reaches the submit check.
        if (!state.isDataLoaded) {
            // The skeleton uses its own remembered scroll state instead of the caller's
            // scrollState, so scrolling the placeholder leaves the caller's saved position
            // unchanged.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(androidx.compose.foundation.rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                depositScreenSkeleton()
            }
        } else {
            // verticalScroll comes before the padding modifiers, so the 16/10dp padding, the
            // navigation-bar inset and the extra 24dp bottom space all scroll with the content.
            // The last item can therefore be scrolled clear of the system bar.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The linear indicator shows only the isRefreshing flag. The form below stays
                // visible and editable during a refresh.
                ProgressIndicators.linear(
                    state.isRefreshing,
                    Modifier.padding(vertical = 2.dp)
                )

                // ── Withdrawal Status Banner ──
                val isChecking = state.withdrawTiming.isChecking
                // isBlocked overrides isOpen. For example, isOpen = true with isBlocked = true
                // gives isOpen = false here, so the banner reads closed, the missing-account alert
                // is hidden and canSubmit is false.
                val isOpen = state.withdrawTiming.isOpen && !state.withdrawTiming.isBlocked
                val statusColor =
                    when {
                        // Branch order matters: isChecking is tested first. A timing check still
                        // in progress shows the warning colour even when isOpen is already true.
                        isChecking -> WarningColor
                        isOpen -> FundsColors.statusColor()
                        else -> FundsColors.errorColor()
                    }
                val statusText =
                    when {
                        // The text repeats the same two conditions in the same order as
                        // statusColor, so colour and wording always match. A change to one when
                        // block needs the same change in the other.
                        state.withdrawTiming.isChecking -> "Checking Timing..."
                        state.withdrawTiming.isOpen && !state.withdrawTiming.isBlocked -> "Withdrawals Open"
                        else -> "Withdrawals Closed"
                    }

                // The banner surface gets a faint border (15% alpha) on the elevated colour.
                // statusBanner gets the whole uiState State as well as the chosen colour and text.
                androidx.compose.material3.Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = FundsColors.surfaceElevated(),
                    border = androidx.compose.foundation.BorderStroke(1.dp, FundsColors.surfaceBorder().copy(alpha = 0.15f))
                ) {
                    // statusBanner receives the State object and not the snapshot, so it can read
                    // fields that this function does not pass in directly.
                    statusBanner(statusColor, statusText, uiState)
                }

                // ── Select Method (Dropdown) ──
                val methods =
                    state.withdrawMethods.ifEmpty {
                        // This fallback list is used only when the state's withdrawMethods is
                        // empty. Its strings are shown in the menu and are also the exact values
                        // sent to updateField when one is picked.
                        listOf("BANK", "UPI_PHONEPE", "UPI_PAYTM", "UPI_GPAY")
                    }
                // A blank (not yet chosen) method falls back here, the same way as the submit
                // check below, so the caption and the check agree.
                val selectedMethod = state.withdrawMethod.ifBlank { methods.firstOrNull() ?: "BANK" }

                // Detail string for the selected method:
                //   BANK             -> "A/c: ••••1234"
                //   any UPI variant  -> "UPI: <upiId>"
                val methodUpperForDetail = selectedMethod.uppercase(java.util.Locale.ROOT)
                // methodDetail is null when the field needed by the selected method is empty. Any
                // method other than BANK, whatever its UPI variant, reads the single upiId field.
                // takeLast(4) returns the whole string when it is shorter, so accountNumber "12"
                // shows "A/c: ••••12".
                val methodDetail =
                    if (methodUpperForDetail == "BANK") {
                        // The account number is shown only if it is non-empty. Otherwise the
                        // detail is null and the caption row shows the method name alone.
                        if (state.accountNumber.isNotEmpty()) {
                            "A/c: ••••${state.accountNumber.takeLast(4)}"
                        } else {
                            null
                        }
                    } else if (state.upiId.isNotEmpty()) {
                        "UPI: ${state.upiId}"
                    } else {
                        null
                    }
                // The menu's open flag is local UI state. It is kept across recompositions but not
                // stored in the view model, and it is set false both by dismiss and after a pick.
                val methodExpanded = remember { mutableStateOf(false) }

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header row: title and account chip
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Title of the method section, taken from a string resource, unlike the
                        // hard-coded labels further down.
                        Text(
                            text = stringResource(R.string.select_method),
                            style = MaterialTheme.typography.titleSmall,
                            color = FundsColors.textPrimary(),
                            fontWeight = FontWeight.SemiBold
                        )
                        // The account chip calls onAccountDetails rather than opening anything on
                        // this screen.
                        Surface(
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(20.dp))
                                    .clickable { onAccountDetails() },
                            shape = RoundedCornerShape(20.dp),
                            color = FundsColors.primary().copy(alpha = 0.12f),
                            border = BorderStroke(1.dp, FundsColors.primary().copy(alpha = 0.35f))
                        ) {
                            // orEmpty means the chip still draws, with empty text and only its
                            // padding and border, when there are no account details. It stays
                            // clickable in that case and still calls onAccountDetails.
                            Text(
                                text = methodDetail.orEmpty(),
                                style = MaterialTheme.typography.labelSmall,
                                color = FundsColors.primary(),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                    }

                    // Dropdown trigger and popup share one Box so the menu
                    // is anchored to the trigger.
                    androidx.compose.foundation.layout.Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                    ) {
                        // Tapping anywhere on the trigger surface only sets methodExpanded. The
                        // method itself changes only when a menu item is chosen.
                        androidx.compose.material3.Surface(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        methodExpanded.value = true
                                    },
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp),
                            color = FundsColors.surfaceElevated(),
                            border =
                                androidx.compose.foundation.BorderStroke(
                                    width = 1.5.dp,
                                    color = FundsColors.primary().copy(alpha = 0.4f)
                                )
                        ) {
                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 14.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Muted caption: uppercase, letter-spaced, 80% alpha.
                                    Text(
                                        text = selectedMethod.uppercase(),
                                        style =
                                            MaterialTheme.typography.labelSmall.copy(
                                                letterSpacing = 0.6.sp
                                            ),
                                        fontWeight = FontWeight.Bold,
                                        color = FundsColors.textPrimary().copy(alpha = 0.8f)
                                    )
                                    // The second line appears only when methodDetail has text.
                                    // Without details the trigger shows just the uppercased method
                                    // name above the arrow icon.
                                    if (!methodDetail.isNullOrEmpty()) {
                                        Text(
                                            text = methodDetail,
                                            style = MaterialTheme.typography.titleSmall,
                                            fontWeight = FontWeight.SemiBold,
                                            color = FundsColors.textPrimary(),
                                            maxLines = 1
                                        )
                                    }
                                }
                                Icon(
                                    imageVector = Icons.Filled.KeyboardArrowDown,
                                    contentDescription = null,
                                    tint = FundsColors.textMuted()
                                )
                            }
                        }

                        // The menu opens from the enclosing Box around the trigger. Its width is
                        // 90% of the width it is given, and it closes on an outside tap through
                        // onDismissRequest.
                        androidx.compose.material3.DropdownMenu(
                            expanded = methodExpanded.value,
                            onDismissRequest = { methodExpanded.value = false },
                            modifier =
                                Modifier
                                    .fillMaxWidth(0.9f)
                                    .background(FundsColors.surfaceElevated())
                        ) {
                            // Each item sends its raw method string under the key "method" and
                            // then closes the menu. selectedMethod and methodDetail are recomputed
                            // only when the new state comes back through uiState.
                            methods.forEach { method ->
                                DropdownMenuItem(
                                    text = { Text(method) },
                                    onClick = {
                                        viewModel.updateField("method", method)
                                        methodExpanded.value = false
                                    }
                                )
                            }
                        }
                    }
                }

                // ── Amount ──
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Amount section header. The field below writes every keystroke to the view
                    // model.
                    Text(
                        text = stringResource(R.string.enter_amount),
                        style = MaterialTheme.typography.titleSmall,
                        color = FundsColors.textPrimary(),
                        fontWeight = FontWeight.SemiBold
                    )
                    // The keyboard controller can be null, so the Done action hides the keyboard
                    // only when a controller is available.
                    val softwareKeyboardController = LocalSoftwareKeyboardController.current
                    androidx.compose.material3.Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        color = FundsColors.surfaceElevated(),
                        border =
                            androidx.compose.foundation.BorderStroke(
                                width = 1.5.dp,
                                color = FundsColors.primary().copy(alpha = 0.5f)
                            )
                    ) {
                        OutlinedTextField(
                            value = state.withdrawAmount,
                            onValueChange = { viewModel.updateField("amount", it) },
                            modifier =
                                Modifier.fillMaxWidth().padding(vertical = 2.dp),
                            singleLine = true,
                            maxLines = 1,
                            placeholder = { Text("Enter amount") },
                            textStyle = MaterialTheme.typography.bodyLarge.copy(color = FundsColors.textPrimary()),
                            colors =
                                OutlinedTextFieldDefaults.colors(
                                    focusedTextColor = FundsColors.textPrimary(),
                                    unfocusedTextColor = FundsColors.textPrimary(),
                                    cursorColor = FundsColors.textPrimary(),
                                    focusedBorderColor = Color.Transparent,
                                    unfocusedBorderColor = Color.Transparent,
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent
                                ),
                            prefix = { Text("₹", color = FundsColors.textMuted()) },
                            keyboardOptions =
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done
                                ),
                            keyboardActions =
                                KeyboardActions(
                                    onDone = {
                                        softwareKeyboardController?.hide()
                                    }
                                )
                        )
                    }

                    // withdrawQuickAmounts adds the quick-amount chips to this row's lazy list
                    // scope. It gets uiState and viewModel so it can read and update the amount
                    // itself.
                    LazyRow(
                        contentPadding = PaddingValues(vertical = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        withdrawQuickAmounts(uiState, viewModel)
                    }
                }

                // ── Terms ──
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // A tap on the row reads uiState.value at tap time and sends the
                                // inverted flag as "true" or "false". Two quick taps therefore
                                // toggle from the latest state, not from the snapshot this row was
                                // drawn with.
                                viewModel.updateField("terms", (!uiState.value.termsAccepted).toString())
                            }
                            .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The checkbox sends its new checked value under the same "terms" key as the
                    // row click, so both paths write the same field.
                    androidx.compose.material3.Checkbox(
                        checked = state.termsAccepted,
                        onCheckedChange = { viewModel.updateField("terms", it.toString()) },
                        colors =
                            androidx.compose.material3.CheckboxDefaults
                                .colors(
                                    checkedColor = FundsColors.primary(),
                                    uncheckedColor = FundsColors.surfaceBorder().copy(alpha = 0.5f)
                                )
                    )
                    // Fixed gap between the checkbox and the terms text, which comes from a string
                    // resource.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = stringResource(R.string.accept_terms),
                        style = MaterialTheme.typography.bodySmall,
                        color = FundsColors.textPrimary()
                    )
                }

                // ── Submit Button (Large) ──
                val withdrawAmountValue = state.withdrawAmount.toDoubleOrNull() ?: 0.0
                // This uses the same BANK-versus-other split as methodDetail, so the
                // missing-account alert, the caption and the submit check agree on which field
                // counts.
                val hasAccountDetails =
                    if (methodUpperForDetail == "BANK") {
                        state.accountNumber.isNotEmpty()
                    } else {
                        state.upiId.isNotEmpty()
                    }
                // Both amount bounds are inclusive. With minWithdrawAmount 100 and balance 500, an
                // amount of "250" passes, "100" and "500" pass, and "600" fails. Text that does
                // not parse, such as "abc", becomes 0.0 and so fails any positive minimum.
                val canSubmit =
                    withdrawAmountValue >= state.minWithdrawAmount &&
                        withdrawAmountValue <= walletState.value.balance &&
                        state.termsAccepted &&
                        hasAccountDetails &&
                        isOpen

                // ── Missing account alert ──
                if (!hasAccountDetails && isOpen) {
                    // The alert appears only while the window is open. When withdrawals are
                    // closed, the banner already explains why the button is disabled.
                    Card(
                        modifier = Modifier,
                        shape = RoundedCornerShape(10.dp),
                        colors =
                            CardDefaults.cardColors(
                                containerColor = FundsColors.errorColor().copy(alpha = 0.1f)
                            )
                    ) {
                        // The message is hard-coded. The chip above, which calls onAccountDetails,
                        // is the only control here that leads to entering details.
                        Text(
                            text = "Add your account details to withdraw",
                            modifier = Modifier.padding(12.dp),
                            color = FundsColors.errorColor()
                        )
                    }
                }

                // While timing is being checked, the button stays disabled even if every other
                // condition passes.
                // Disabling during isSubmitting stops a second tap from sending a duplicate
                // request before the first one settles.
                Button(
                    onClick = {
                        viewModel.submitWithdraw()
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                    enabled = canSubmit && !isChecking && !state.isSubmitting,
                    shape = RoundedCornerShape(14.dp),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = if (isOpen) FundsColors.primary() else Color.Gray,
                            disabledContainerColor = FundsColors.surfaceBorder().copy(alpha = 0.15f)
                        )
                ) {
                    // The label stays "Submit" while a request is in flight. Progress is shown by
                    // the overlay driven by isSubmitting instead.
                    Text("Submit")
                }

                // ── Support Row ──
                val context = LocalContext.current
                // Both support buttons take an equal share of the row through weight(1f). Each
                // passes the local context and the uiState value current at tap time to its open
                // helper.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Call button
                    androidx.compose.material3.Surface(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(44.dp)
                                .clickable { openSupportPhone(context, uiState.value) },
                        shape = RoundedCornerShape(12.dp),
                        color = FundsColors.surfaceElevated(),
                        border =
                            androidx.compose.foundation.BorderStroke(
                                width = 1.dp,
                                color = FundsColors.primary().copy(alpha = 0.4f)
                            )
                    ) {
                        // Surface passes its minimum size down to its content, so this Box fills
                        // the 44dp button and centres the label.
                        androidx.compose.foundation.layout
                            .Box(contentAlignment = Alignment.Center) {
                                Text(
                                    text = "Call",
                                    style = MaterialTheme.typography.labelLarge,
                                    fontWeight = FontWeight.Bold,
                                    color = FundsColors.textPrimary()
                                )
                            }
                    }

                    // Chat button
                    androidx.compose.material3.Surface(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(44.dp)
                                .clickable { openSupportChat(context, uiState.value) },
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFF14532D).copy(alpha = 0.85f),
                        border =
                            androidx.compose.foundation.BorderStroke(
                                width = 1.dp,
                                color = Color(0xFF22C55E).copy(alpha = 0.5f)
                            )
                    ) {
                        // The label is centred the same way as the Call button, because the Box
                        // gets the surface's minimum size.
                        androidx.compose.foundation.layout
                            .Box(contentAlignment = Alignment.Center) {
                                Text(
                                    text = "Chat",
                                    style = MaterialTheme.typography.labelLarge,
                                    fontWeight = FontWeight.Bold,
                                    color = FundsColors.textPrimary()
                                )
                            }
                    }
                }

                // ── Recent Withdrawals ──
                val recentWithdrawals = state.fundRequests.filter { it.type == "WITHDRAW" }
                // The section is left out entirely when there are no entries of type "WITHDRAW".
                // The type match is exact and case-sensitive, while the status below is uppercased
                // before it is compared.
                if (recentWithdrawals.isNotEmpty()) {
                    // Section column for up to five recent withdrawal cards, spaced 10dp apart.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Section title, hard-coded like the alert message.
                        Text(
                            text = "Recent Withdrawals",
                            style = MaterialTheme.typography.titleSmall,
                            color = FundsColors.textPrimary(),
                            fontWeight = FontWeight.SemiBold
                        )
                        // Only the first five matches, in the order fundRequests already has, are
                        // shown; nothing is sorted here. Each known status maps to a label and
                        // colour pair, so "APPROVED" shows as "Processing", and any unknown status
                        // shows its raw text in the border colour.
                        recentWithdrawals.take(5).forEach { item ->
                            val (label, textColor, badgeColor) =
                                when (item.status.uppercase(java.util.Locale.ROOT)) {
                                    "PAID" -> Triple("Completed", Color(0xFF10B981), Color(0xFF10B981).copy(alpha = 0.1f))
                                    "PENDING" -> Triple("Pending", WarningColor, WarningColor.copy(alpha = 0.1f))
                                    "REJECTED" -> Triple("Rejected", Color(0xFFEF4444), Color(0xFFEF4444).copy(alpha = 0.1f))
                                    "APPROVED" -> Triple("Processing", Color(0xFF3B82F6), Color(0xFF3B82F6).copy(alpha = 0.1f))
                                    "FAILED" -> Triple("Failed", Color(0xFFEF4444), Color(0xFFEF4444).copy(alpha = 0.1f))
                                    else -> Triple(item.status, FundsColors.surfaceBorder(), FundsColors.surfaceBorder().copy(alpha = 0.1f))
                                }
                            // Each card uses the elevated surface colour, with the status label as
                            // its only content.
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(12.dp),
                                colors = CardDefaults.cardColors(containerColor = FundsColors.surfaceElevated())
                            ) {
                                // The badge colour is a background on the Text itself, so the tint
                                // covers only the label's own bounds and not the whole card.
                                Text(
                                    text = label,
                                    color = textColor,
                                    modifier = Modifier.background(badgeColor)
                                )
                            }
                        }
                    }
                }
            }
        }

        // ── Processing Overlay ──
        fintechActionLoadingOverlay(state.isSubmitting, "Processing Withdrawal", state.actionLoadingMessage)
    }
}
