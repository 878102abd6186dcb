package com.ellato.app.funds

import androidx.compose.material3.SnackbarHostState
import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import kotlinx.coroutines.CoroutineScope

/** A launched block that shows [message] in the snackbar (the bank-details form's checks). */
open class SnackbarLambda(val host: SnackbarHostState, val message: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.showSnackbar(message)
    }
}

class EmptyFormSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter your bank details or a UPI ID")
class MissingHolderNameSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter the account holder's name")
class MissingAccountNumberSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter the account number")
class AccountMismatchSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Account numbers do not match")
class MissingIfscSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter the IFSC code")
class MissingBankNameSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter the bank name")
class InvalidUpiSnackbar(host: SnackbarHostState) : SnackbarLambda(host, "Enter a valid UPI ID")

/** The launched save of the bank-details form. */
class SaveBankDetails(val viewModel: FundsViewModel, val details: BankDetailsDto) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveBankDetailsData(details)
}

/** A pair (jodi) bid: the two digits, its id and the amount. */
data class PairBid(val first: Int, val second: Int, val id: Int, val amount: String)
