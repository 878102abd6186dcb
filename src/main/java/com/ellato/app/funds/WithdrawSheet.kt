/*
 * Renders the withdraw form into the caller's column by reading the current form state and wallet
 * state on each composition and deriving the validation flags that gate submission. The flags are
 * amount bounds, saved account details for the chosen method, and account verification. The layout
 * is a scrollable form with a gradient-backed action bar pinned at the bottom of a box that is 85%
 * of the available height. Every user action goes to the view model (method choice, amount, terms,
 * status refresh, submit), which then feeds new state back in. The caller owns the sheetVisible
 * and methodExpanded states; this class only flips them.
 */
package com.ellato.app.funds

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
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
 * Content of the withdraw bottom sheet.
 */
class WithdrawSheet(
    val uiState: State<FundsUiState>,
    val walletState: State<WalletState>,
    val scrollState: ScrollState,
    val viewModel: FundsViewModel,
    val sheetVisible: MutableState<Boolean>,
    val methodExpanded: MutableState<Boolean>,
    val onAddDetails: () -> Unit,
) : ColumnContent {

    /**
     * Reading .value on both State holders subscribes this composition to them, so any change in
     * the view model's form or wallet state re-runs the validation below and redraws the sheet.
     */
    @Composable
    override fun ColumnScope.invoke() {
        // Local snapshots shadow the properties for the rest of the body, so click lambdas that
        // need the value at click time reach past them with this@WithdrawSheet.
        val uiState = uiState.value
        val walletState = walletState.value
        // ── Validation ────────────────────────────────────────────────────
        val withdrawAmt = uiState.withdrawAmount.toDoubleOrNull()
        // Both bounds are exclusive for errors: with a minimum of 100 and a balance of 500, "50"
        // is below minimum, "600" is above balance, and "100" or "500" raise no error.
        val belowMin    = withdrawAmt != null && withdrawAmt < uiState.minWithdrawAmount
        val aboveBal    = withdrawAmt != null && withdrawAmt > walletState.balance
        // belowMin is tested first, so if the minimum exceeds the balance, an amount that is below
        // the minimum and above the balance reports only the minimum message.
        val amountError: String? = when {
            // toInt() truncates, so a minimum of 99.5 is shown as ₹99.
            belowMin -> "Minimum withdrawal amount is ₹" + uiState.minWithdrawAmount.toInt()
            aboveBal -> "Insufficient balance. Maximum available is ₹" + walletState.balance.toInt()
            else     -> null
        }

        // Unlike amountError, a null amount counts as 0.0 here, so an empty field shows no error
        // but still fails this check whenever the minimum is above zero.
        val isAmountValid = (withdrawAmt ?: 0.0) >= uiState.minWithdrawAmount &&
                (withdrawAmt ?: 0.0) <= walletState.balance

        // A null or blank method is validated as BANK, and uppercasing makes "bank" match too.
        val selectedMethodUpper = uiState.withdrawMethod.let {
            if (it.isNullOrBlank()) "BANK" else it
        }.uppercase()
        // Every method other than BANK, including names outside the known list, is checked against
        // the saved UPI id.
        val hasAccountDetails = when (selectedMethodUpper) {
            "BANK" -> uiState.accountNumber.isNotEmpty()
            else   -> uiState.upiId.isNotEmpty()
        }

        // ✅ Selected account is verified AND not currently being reviewed
        val isAccountVerified = uiState.accountStatus.isVerified && !uiState.accountStatus.isUnderReview

        // The button additionally requires that neither the account status nor the form is
        // loading. canSubmit on its own also drives the button text colour.
        val canSubmit = isAmountValid && uiState.termsAccepted &&
                hasAccountDetails && isAccountVerified

        // ─────────────────────────────────────────────────────────────────
        // LAYOUT — scrollable content + pinned bottom button
        // ─────────────────────────────────────────────────────────────────
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.85f)) {

            // ── SCROLLABLE CONTENT ────────────────────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 120.dp)
                    .imePadding()
            ) {

                // ── Header ────────────────────────────────────────────────
                Row(
                    modifier             = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment    = Alignment.CenterVertically
                ) {
                    // Title and balance stack on the left, and the close button sits at the far
                    // end because of SpaceBetween.
                    Column {
                        Text(stringResource(R.string.withdraw_fund_title), fontSize = 18.sp, fontWeight = FontWeight.Black, color = TextDark)
                        Spacer(Modifier.height(2.dp))
                        // "%,.2f" adds grouping separators and two decimals using the default
                        // locale, e.g. 12345.6 becomes "12,345.60" in an English locale.
                        Text("Available balance: ₹${"%,.2f".format(walletState.balance)}", fontSize = 12.sp, color = Color(0xFF10B981), fontWeight = FontWeight.Bold)
                    }
                    // Closing only sets the shared visibility flag; hiding the sheet is left to
                    // whoever observes it.
                    IconButton(
                        onClick  = { sheetVisible.value = false },
                        modifier = Modifier
                            .size(32.dp)
                            .background(Color(0xFFF3F4F6), CircleShape)
                    ) { Text("✕") }
                }
                Spacer(Modifier.height(20.dp))
                // The banner and both warnings below read the same accountStatus object, so a
                // single refresh updates all of them.
                val selectedAccount = uiState.accountStatus
                // ── Account status banner ─────────────────────────────────
                AccountStatusBanner(
                    status = selectedAccount,
                    onRefresh = { viewModel.refreshAccountStatus() }
                )
                Spacer(Modifier.height(16.dp))

                // ── Expandable info card ──────────────────────────────────
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { methodExpanded.value = !methodExpanded.value }
                        .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(12.dp)),
                    shape    = RoundedCornerShape(12.dp),
                    colors   = CardDefaults.cardColors(containerColor = Color(0xFFF9FAFB))
                ) {
                    // Only the arrow glyph reads methodExpanded here; tapping the card flips the
                    // flag for the caller.
                    Row(
                        modifier              = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        Text("Minimum withdrawal: ₹${uiState.minWithdrawAmount.toInt()}", color = TextDark, fontSize = 12.sp)
                        Text(if (methodExpanded.value) "▲" else "▼", color = TextDark, fontSize = 12.sp)
                    }
                }
                Spacer(Modifier.height(20.dp))

                // ── Withdraw method grid ──────────────────────────────────
                Text(stringResource(R.string.select_method), color = TextDark, fontWeight = FontWeight.Bold, fontSize = 13.5.sp)
                Spacer(Modifier.height(10.dp))
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // An empty method list from state falls back to the four built-in methods.
                    // chunked(2) splits the list into rows of two, e.g. five methods give rows of
                    // 2, 2 and 1.
                    val methodRows = (
                        if (uiState.withdrawMethods.isEmpty()) listOf("BANK", "UPI_PHONEPE", "UPI_PAYTM", "UPI_GPAY")
                        else uiState.withdrawMethods
                    ).chunked(2)
                    for (row in methodRows) {
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment     = Alignment.Top
                        ) {
                            for (method in row) {
                                // BANK shows the last four characters of the account number, e.g.
                                // "1234567890" becomes "A/c: ••••7890". The three known UPI
                                // methods show a saved marker, and any other method gets no
                                // subtitle.
                                val subtitle = when (method.uppercase()) {
                                    "BANK" -> if (uiState.accountNumber.isNotEmpty()) {
                                        "A/c: ••••" + uiState.accountNumber.takeLast(4)
                                    } else null
                                    "UPI_PHONEPE", "UPI_PAYTM", "UPI_GPAY" ->
                                        if (uiState.upiId.isNotEmpty()) "UPI Saved" else null
                                    else -> null
                                }
                                // weight(1f) on each option makes the options in a row share its
                                // width equally.
                                Box(Modifier.weight(1f)) {
                                    // selected compares the raw strings exactly, so a blank method
                                    // highlights no option even though validation treats it as
                                    // BANK. The add-details action closes the sheet before calling
                                    // the callback.
                                    WithdrawMethodOption(
                                        method       = method,
                                        label        = withdrawMethodLabel(method),
                                        subtitle     = subtitle,
                                        selected     = uiState.withdrawMethod == method,
                                        onClick      = { viewModel.selectMethod(method) },
                                        onAddDetails = {
                                            sheetVisible.value = false
                                            onAddDetails()
                                        }
                                    )
                                }
                            }
                            // Keep a lone method at half width
                            if (row.size < 2) {
                                // A trailing weighted spacer takes the second half, so a row with
                                // one method matches the width of full rows.
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                }

                // ── Amount ────────────────────────────────────────────────
                Spacer(Modifier.height(20.dp))
                // The amount field sits below the method grid and uses the same label style as the
                // other section titles.
                Text(stringResource(R.string.enter_amount), color = TextDark, fontWeight = FontWeight.Bold, fontSize = 13.5.sp)
                Spacer(Modifier.height(10.dp))
                val keyboard = LocalSoftwareKeyboardController.current
                // The field shows only what the view model stores, so any filtering done in
                // setAmount is what the user sees. The rupee sign and the supporting text turn red
                // from the same amountError.
                OutlinedTextField(
                    value         = uiState.withdrawAmount,
                    onValueChange = { viewModel.setAmount(it) },
                    modifier      = Modifier.fillMaxWidth(),
                    placeholder   = { Text("Enter amount") },
                    leadingIcon   = {
                        Text("₹", color = if (amountError != null) Color.Red else TextDark, fontWeight = FontWeight.Bold)
                    },
                    trailingIcon  = {
                        TextButton(onClick = {
                            viewModel.setAmount(this@WithdrawSheet.walletState.value.balance.toInt().toString())
                        }) { Text("MAX", color = PrimaryColor) }
                    },
                    supportingText = if (amountError != null) {
                        { Text(amountError) }
                    } else null,
                    isError       = amountError != null,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction    = ImeAction.Done
                    ),
                    singleLine = true,
                    shape  = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor        = TextDark,
                        unfocusedTextColor      = TextDark,
                        focusedContainerColor   = Color(0xFFF9FAFB),
                        unfocusedContainerColor = Color(0xFFF9FAFB),
                        focusedBorderColor      = PrimaryColor,
                        unfocusedBorderColor    = Color(0xFFE5E5E5)
                    )
                )

                // ── Terms ─────────────────────────────────────────────────
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier          = Modifier.fillMaxWidth().clickable {
                        // The toggle reads the latest termsAccepted at click time, so fast taps
                        // invert the stored value rather than a stale one from this composition.
                        viewModel.setTermsAccepted(!this@WithdrawSheet.uiState.value.termsAccepted)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the checkbox itself sets the new value directly, and the row click
                    // toggles it. Both paths go through setTermsAccepted, so the view model holds
                    // the only copy.
                    Checkbox(
                        checked         = uiState.termsAccepted,
                        onCheckedChange = { viewModel.setTermsAccepted(it) },
                        modifier        = Modifier.size(32.dp),
                        colors          = CheckboxDefaults.colors(
                            checkedColor   = PrimaryColor,
                            uncheckedColor = Color.Gray.copy(alpha = 0.5f)
                        )
                    )
                    Spacer(Modifier.width(6.dp))
                    // The terms text sits in the clickable row, so tapping the label toggles
                    // acceptance as well.
                    Text(stringResource(R.string.accept_terms), color = TextDark, fontSize = 11.5.sp)
                }
            }

            // ── PINNED BOTTOM SECTION ─────────────────────────────────────
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.White.copy(alpha = 0f), Color.White.copy(alpha = 0.9f), Color.White)
                        )
                    )
                    .padding(horizontal = 20.dp)
                    .padding(top = 16.dp, bottom = 20.dp)
            ) {
                // ── Missing account details ───────────────────────────────
                if (!hasAccountDetails && uiState.withdrawMethod.isNotEmpty() && isAccountVerified) {
                    // Shown only after a method is explicitly chosen and the account is verified.
                    // That keeps it from stacking with the verification warning, even though a
                    // blank method is treated as BANK when checking details.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        shape    = RoundedCornerShape(10.dp),
                        colors   = CardDefaults.cardColors(containerColor = WarningColor.copy(alpha = 0.08f))
                    ) {
                        // The weighted text takes the leftover width and keeps the Add button at
                        // the row's end.
                        Row(
                            modifier          = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Add your account details to withdraw.",
                                color    = TextDark,
                                fontSize = 12.sp,
                                modifier = Modifier.weight(1f)
                            )
                            // The sheet is hidden before the callback runs, the same order the
                            // method options use.
                            TextButton(onClick = {
                                sheetVisible.value = false
                                onAddDetails()
                            }) { Text("Add") }
                        }
                    }
                }

                // ── Account-not-verified warning ──────────────────────────
                if (!isAccountVerified && !uiState.accountStatus.isLoading) {
                    // The warning is hidden while the status is loading, so it does not appear
                    // during a refresh. Being under review takes precedence in the message,
                    // because isAccountVerified is false in that state even when isVerified is
                    // true.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        shape    = RoundedCornerShape(10.dp),
                        colors   = CardDefaults.cardColors(containerColor = WarningColor.copy(alpha = 0.08f))
                    ) {
                        Row(
                            modifier          = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("🔒", fontSize = 14.sp)
                            Spacer(Modifier.width(6.dp))
                            Text(
                                if (uiState.accountStatus.isUnderReview) "Your account is being reviewed. " +
                                        "You can withdraw once it is approved."
                                else "Your account is not verified yet. You can withdraw once it is verified.",
                                color    = Color(0xFF92400E),
                                fontSize = 12.sp,
                                modifier = Modifier.weight(1f)
                            )
                            // Refresh only asks the view model to reload. The warning disappears
                            // on the recomposition after the status comes back verified and not
                            // under review.
                            TextButton(onClick = { viewModel.refreshAccountStatus() }) { Text("Refresh") }
                        }
                    }
                }

                HorizontalDivider(color = Color(0xFFEEEEEE))

                Spacer(Modifier.height(12.dp))
                // The container colour depends only on verification, while the text colour depends
                // on canSubmit. A verified account with an invalid amount therefore shows the
                // primary colour with grey text, though the disabled colour applies while the
                // button is disabled.
                Button(
                    onClick  = { viewModel.submitWithdraw() },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    enabled  = canSubmit && !uiState.accountStatus.isLoading && !uiState.isLoading,
                    shape    = RoundedCornerShape(25.dp),
                    colors   = ButtonDefaults.buttonColors(
                        containerColor         = if (isAccountVerified) PrimaryColor else Color.Gray,
                        disabledContainerColor = Color.Gray.copy(alpha = 0.12f)
                    )
                ) {
                    // While the form is loading, the label reads "Processing..." and the button
                    // stays disabled, which keeps submitWithdraw from being called again during
                    // that time.
                    Text(
                        if (uiState.isLoading) "Processing..." else "Withdraw",
                        color      = if (canSubmit) Color.White else Color.Gray,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
