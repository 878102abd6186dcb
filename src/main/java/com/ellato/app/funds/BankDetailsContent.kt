/*
 * Draws a bank details form as a scrollable column inside a full-size box, with a saving overlay
 * drawn over it at the box level. Five fields read their text from formState and send edits to the
 * matching viewModel handler. The other two fields write straight into their caller-owned states.
 * Every formState.value read happens during composition, so each new FundsUiState redraws the
 * fields, the button's enabled flag and the overlay. Save passes the confirmation text and the
 * snackbar host to viewModel.saveBankDetails. The button stays disabled while the state reports
 * loading or saving.
 */
package com.ellato.app.funds

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.QrCode2
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Compose content for the bank details form. The confirm-account-number and bank-details text are
 * held in the passed-in MutableStates, not in the view model state. scope is used only to launch
 * the save.
 */
class BankDetailsContent(
    val scrollState: ScrollState,
    val viewModel: FundsViewModel,
    val formState: State<FundsUiState>,
    val scope: CoroutineScope,
    val confirmAccountNumber: MutableState<String>,
    val bankDetails: MutableState<String>,
    val snackbarHostState: SnackbarHostState,
) : ComposeContentFunction {

    /**
     * The host's padding is applied to the outer Box, not the column, so both the form and the
     * overlay are inset by the same amount.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Children of a Box are drawn in order, so the overlay declared after the column is
        // painted on top of it. TopCenter alignment centres the column horizontally once the
        // screen is wider than its 540dp cap.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopCenter,
        ) {
        // ── Scrollable form ───────────────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxSize()
                .widthIn(max = 540.dp)
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {

            // Account holder name
            OutlinedInputField(
                value = formState.value.holderName,
                onValueChange = viewModel::onAccountHolderNameChange,
                label = "Account Holder Name",
                leadingIcon = Icons.Outlined.Person,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            )

            // Account number
            OutlinedInputField(
                value = formState.value.accountNumber,
                onValueChange = viewModel::onAccountNumberChange,
                label = "Account Number",
                leadingIcon = Icons.Outlined.Calculate,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )

            // Confirm account number
            val confirmMismatch = confirmAccountNumber.value.isNotEmpty()
                    && formState.value.accountNumber.isNotEmpty()
                    && confirmAccountNumber.value != formState.value.accountNumber

            // The mismatch error shows only when both values are non-empty and differ. With
            // account number "12345", typing "123" flags an error, but clearing the confirm field
            // removes it. This check only affects what is displayed; it does not block the save
            // button.
            OutlinedInputField(
                value = confirmAccountNumber.value,
                onValueChange = { confirmAccountNumber.value = it },
                label = "Confirm Account Number",
                leadingIcon = Icons.Outlined.Calculate,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                isError = confirmMismatch,
                errorMessage = if (confirmMismatch) "Account numbers do not match" else null,
            )

            // IFSC code
            OutlinedInputField(
                value = formState.value.ifscCode,
                onValueChange = viewModel::onIfscCodeChange,
                label = "IFSC Code",
                leadingIcon = Icons.Outlined.Lock,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            )

            // Bank name
            OutlinedInputField(
                value = formState.value.bankName,
                onValueChange = viewModel::onBankNameChange,
                label = "Bank Name",
                leadingIcon = Icons.Outlined.AccountBalance,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            )

            // Bank details
            OutlinedInputField(
                value = bankDetails.value,
                onValueChange = { bankDetails.value = it },
                label = "Bank Details",
                leadingIcon = Icons.Outlined.AccountBalance,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            )

            // UPI
            OutlinedInputField(
                value = formState.value.upiId,
                onValueChange = viewModel::onUpiIdChange,
                label = "UPI Number / ID",
                leadingIcon = Icons.Outlined.QrCode2,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            )

            // Column spacing also applies around this spacer, so the button sits 16 + 10 + 16 =
            // 42dp below the UPI field. RoundedCornerShape(50) is a 50 percent corner radius,
            // which gives the 52dp-high button a pill shape.
            Spacer(Modifier.height(10.dp))

            // Save button
            Button(
                onClick = {
                    scope.launch {
                        // The confirmation text is read when the launched coroutine runs, not when
                        // the button was composed, so it is the latest typed value. The save runs
                        // in the caller's scope and stops if that scope is cancelled.
                        viewModel.saveBankDetails(snackbarHostState, confirmAccountNumber.value)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = !formState.value.isLoading && !formState.value.isSaving,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = DepositColors.primary,
                    disabledContainerColor = DepositColors.primary.copy(alpha = 0.5f),
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp),
            ) {
                // The label stays the same during a save; progress is shown through the overlay's
                // title and the view model's actionLoadingMessage instead.
                Text("Save Details")
            }

            // The trailing space below the button is 16dp of column spacing, plus this 24dp, plus
            // 16dp of bottom padding, which is 56dp in total.
            Spacer(Modifier.height(24.dp))
        }

        // ── Saving overlay (at Box level, not inside the scroll column)
        fintechActionLoadingOverlay(
            isVisible = formState.value.isSaving,
            title = "Saving Details",
            subtitle = formState.value.actionLoadingMessage,
            null,
        )
        }
    }
}
