package com.ellato.app.funds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.domain.model.DepositMethod

private val FieldShape = RoundedCornerShape(12.dp)

private fun inRange(amount: Double, minAmount: Double, maxAmount: Double) = amount >= minAmount && (maxAmount <= 0 || amount <= maxAmount)

/** The deposit amount, with its limits. */
@Composable
fun amountSection(amountInput: String, onAmountChange: (String) -> Unit, minAmount: Double, maxAmount: Double, modifier: Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        OutlinedTextField(
            value = amountInput,
            onValueChange = onAmountChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Amount") },
            prefix = { Text("₹") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = FieldShape
        )
        Text("Min ₹${minAmount.toInt()} · Max ₹${maxAmount.toInt()}", color = DepositColors.textSecondary, fontSize = 12.sp)
    }
}

/** The deposit methods to choose from; a choice hands its UPI id to [onSelect]. */
@Composable
fun upiSelection(
    methods: List<DepositMethod>,
    selectedUpiId: String,
    onSelect: (String) -> Unit,
    fallbackUpiId: String,
    note: String?,
    selectedUpiApp: String?,
    clipboardManager: ClipboardManager,
    hasMethods: Boolean,
    modifier: Modifier
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Payment method", color = DepositColors.textPrimary, fontWeight = FontWeight.Bold)
        for (method in methods) {
            val selected = method.upiId == selectedUpiId
            Row(
                Modifier.fillMaxWidth()
                    .border(1.dp, if (selected) DepositColors.primary else DepositColors.cardBorder, FieldShape)
                    .selectable(selected) { onSelect(method.upiId) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = DepositColors.primary))
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(method.name.ifBlank { method.type }, color = DepositColors.textPrimary, fontWeight = FontWeight.Bold)
                    if (method.upiId.isNotBlank()) Text(method.upiId, color = DepositColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
        if (!note.isNullOrBlank()) Text(note, color = DepositColors.textSecondary, fontSize = 12.sp)
    }
}

/** Where to pay by hand, with the UPI id to copy. */
@Composable
fun upiDetails(data: DepositMethod, clipboardManager: ClipboardManager, modifier: Modifier) {
    Surface(modifier.fillMaxWidth(), shape = FieldShape, color = DepositColors.background, border = BorderStroke(1.dp, DepositColors.cardBorder)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Pay to ${data.name.ifBlank { data.type }}", color = DepositColors.textPrimary, fontWeight = FontWeight.Bold)
                if (data.upiId.isNotBlank()) Text(data.upiId, color = DepositColors.textPrimary)
                Text("Then enter the transaction ID below", color = DepositColors.textSecondary, fontSize = 12.sp)
            }
            if (data.upiId.isNotBlank()) TextButton(onClick = { clipboardManager.setText(AnnotatedString(data.upiId)) }) { Text("Copy") }
        }
    }
}

/** The reference of a payment made by hand. */
@Composable
fun transactionIdField(transactionId: String, onChange: (String) -> Unit, paymentMode: String, modifier: Modifier) {
    OutlinedTextField(
        value = transactionId,
        onValueChange = onChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(if (paymentMode == "MANUAL_BANK") "Bank reference (UTR)" else "UPI transaction ID") },
        singleLine = true,
        shape = FieldShape
    )
}

/**
 * The pay button. The amount must be within the limits; a payment made by hand needs its reference
 * and is submitted and verified, a gateway payment is submitted, and any other opens a UPI app
 * through the activity-result registry that [CompositionHostLookup] finds.
 */
@Composable
fun submitSection(
    state: FundsUiState,
    depositMethod: DepositMethod?,
    hasMethods: Boolean,
    isSingleUpiFilter: Boolean,
    verifyPaymentHandler: VerifyPaymentHandler,
    depositActions: DepositAction,
    paymentActions: PaymentAction,
    showMessage: SnackbarAction,
    modifier: Modifier
) {
    val host = CompositionHostLookup.findHost()
    // The mode DepositContent shows the payment details for.
    val mode = (if (isSingleUpiFilter) null else depositMethod?.paymentMode) ?: "UPI_INTENT"
    val byHand = mode == "MANUAL_BANK" || mode == "MANUAL_UPI" && depositMethod?.autoUpiVerify != true
    val amount = state.amountInput.toDoubleOrNull() ?: 0.0
    Button(
        onClick = {
            when {
                !inRange(amount, state.minAmount, state.maxAmount) ->
                    showMessage("Enter an amount between ₹${state.minAmount.toInt()} and ₹${state.maxAmount.toInt()}")
                byHand && state.transactionIdInput.isBlank() -> showMessage("Enter the transaction ID")
                byHand -> verifyPaymentHandler()
                mode == "GATEWAY" -> depositActions()
                else -> paymentActions(host, depositMethod)
            }
        },
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = !state.isSubmitting,
        shape = RoundedCornerShape(26.dp),
        colors = ButtonDefaults.buttonColors(containerColor = DepositColors.primary)
    ) {
        val content = SubmitButtonContent(state.isSubmitting, isSingleUpiFilter, mode, depositMethod, state, amount, mode == "UPI_INTENT")
        Column(horizontalAlignment = Alignment.CenterHorizontally) { with(content) { invoke() } }
    }
}

/** The deposit form when no payment method is offered: a bank transfer's references. */
@Composable
fun bankTransferSection(
    transactionId: String,
    onTransactionIdChange: (String) -> Unit,
    referenceId: String,
    onReferenceIdChange: (String) -> Unit,
    amountInput: String,
    minAmount: Double,
    maxAmount: Double,
    isEnabled: Boolean,
    onDeposit: () -> Unit,
    modifier: Modifier
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Bank transfer", color = DepositColors.textPrimary, fontWeight = FontWeight.Bold)
        OutlinedTextField(transactionId, onTransactionIdChange, Modifier.fillMaxWidth(), label = { Text("Transaction ID") }, singleLine = true, shape = FieldShape)
        OutlinedTextField(referenceId, onReferenceIdChange, Modifier.fillMaxWidth(), label = { Text("Reference ID (optional)") }, singleLine = true, shape = FieldShape)
        Button(
            onClick = onDeposit,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = isEnabled && transactionId.isNotBlank() && inRange(amountInput.toDoubleOrNull() ?: 0.0, minAmount, maxAmount),
            colors = ButtonDefaults.buttonColors(containerColor = DepositColors.primary)
        ) { Text("Submit Deposit") }
    }
}
