/*
 * The submit button's content on the deposit screen: a ColumnContent whose invoke draws either a
 * spinner or an icon and a label. Everything it uses is fixed at construction. The icon depends on
 * isAddMode and paymentMode. The label is worked out in a labeled run block, where each branch
 * sets it and returns early.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvatec.sattamatka.domain.model.DepositMethod

/**
 * Button row content for the deposit screen: a spinner while loading, otherwise an icon and a
 * label chosen from mode, method type and amount.
 */
class SubmitButtonContent(
    val isLoading: Boolean,
    val isAddMode: Boolean,
    val paymentMode: String?,
    val depositMethod: DepositMethod?,
    val state: FundsUiState,
    val amount: Double,
    val useAmountLabel: Boolean,
) : ColumnContent {

    @Composable
    override fun ColumnScope.invoke() {
        // Loading and normal content sit in separate replace groups, so toggling isLoading
        // swaps them cleanly.
        if (isLoading) {
            // A 24dp white spinner with a 2dp stroke takes the place of the row.
            CircularProgressIndicator(Modifier.size(24.dp), Color.White, 2.dp)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Add mode wins over the method type; types other than MANUAL_BANK and GATEWAY get
                // the payment icon.
                val vector: ImageVector = if (isAddMode) Icons.Default.Add
                        else if (paymentMode == "MANUAL_BANK") Icons.Default.AccountBalance
                        else if (paymentMode == "GATEWAY") Icons.Default.CreditCard
                        else Icons.Default.Payment
                // The icon has no content description; the Text beside it carries the words.
                Icon(vector, null, Modifier.size(22.dp), Color.White)
                // Default label, kept when the add-mode branch finds a blank amount or an amount
                // not above zero.
                var label = "Add Cash"
                // Label depends on the mode, the deposit method type and the entered amount
                run resolveLabel@{
                    // For example, not in add mode with GATEWAY, useAmountLabel false and empty
                    // input gives "Pay ₹0". The same case with MANUAL_BANK gives "Submit
                    // Transfer".
                    if (!isAddMode) {
                        // An ALL_UPI method, compared ignoring case, falls through to the add-mode
                        // label; a null method does not.
                        if (!depositMethod?.type.equals("ALL_UPI", ignoreCase = true)) {
                            // An empty amount shows as 0, e.g. "Pay ₹0"; otherwise the raw text,
                            // e.g. 500 gives "Pay ₹500".
                            val fallback = "0"
                            // The amount label takes precedence over every type-specific label.
                            if (useAmountLabel) {
                                // The raw input is not trimmed, so any non-empty text, spaces
                                // included, is shown as it is.
                                val input = state.amountInput
                                label = "Pay ₹" + (if (input.length != 0) input else fallback)
                                return@resolveLabel
                            }
                            // MANUAL_UPI has no icon branch of its own, so it gets the payment
                            // icon with this label.
                            if (paymentMode == "MANUAL_UPI") {
                                label = "Submit Payment"
                                return@resolveLabel
                            }
                            if (paymentMode == "MANUAL_BANK") {
                                label = "Submit Transfer"
                                return@resolveLabel
                            }
                            if (paymentMode == "GATEWAY") {
                                // This matches the amount label above, so GATEWAY shows "Pay ₹"
                                // and the input even when useAmountLabel is false.
                                val input = state.amountInput
                                label = "Pay ₹" + (if (input.length != 0) input else fallback)
                            }
                            // Types other than those above keep "Add Cash", without the amount
                            // check.
                            return@resolveLabel
                        }
                    }
                    // Needs both non-blank text and a positive amount, e.g. input 250 gives "Add
                    // Cash • ₹250". The label shows the typed text, not the parsed amount.
                    if (!state.amountInput.isBlank() && amount > 0.0) {
                        // For example, add mode with input "abc" and amount 0.0 keeps "Add Cash".
                        // With input "0100" and amount 100.0, it shows "Add Cash • ₹0100".
                        label = "Add Cash • ₹" + state.amountInput
                    }
                }
                // Every label is drawn in the same white bold 16sp style, whichever branch set it.
                Text(label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
