/*
 * Implements a no-argument click callback with two behaviours, picked by which constructor built
 * it. Kind 0 checks a bank and UPI form held in a `State` of `FundsUiState`, shows only the first
 * failed check as a snackbar through the given scope, and otherwise launches a save of the view
 * model's details as a `BankDetailsDto`. Kind 1 builds a `PairBid` from two picked numbers and an
 * amount, inserts or replaces it in a list state, reports it to `BidViewModel` and clears the
 * amount. The fields are typed loosely and cast back in `invoke`, so what each field holds depends
 * on `kind`.
 */
package com.ellato.app.funds

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope

import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.ui.screens.bid.BidViewModel
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One class serving two click callbacks; `kind` selects the callback.
class ActionClickHandler : () -> Unit {
    /**
     * Set only by the constructors: 0 for the funds form, 1 for the pair bid.
     */
    val kind: Int
    /**
     * Kind 0 keeps the `CoroutineScope` used for snackbars here; kind 1 keeps the `BidViewModel`.
     */
    val owner: Any?
    val target: Any?
    val state: State<*>
    /**
     * Kind 0 keeps the snackbar host here; kind 1 keeps the state holding the list of bids.
     */
    val sink: Any?
    val input: MutableState<*>

    /**
     * Funds form: `input` holds the re-typed account number that must equal `accountNumber` before
     * saving.
     */
    constructor(owner: CoroutineScope, target: FundsViewModel, state: State<*>, sink: SnackbarHostState, input: MutableState<*>) {
        this.kind = 0
        this.owner = owner
        this.target = target
        this.state = state
        this.sink = sink
        this.input = input
    }

    /**
     * Pair bid: `input` holds the first number, `target` the second (null until picked), `state`
     * the amount text and `sink` the bids list.
     */
    constructor(owner: BidViewModel, input: MutableState<*>, target: MutableState<*>, state: MutableState<*>, sink: MutableState<*>) {
        this.kind = 1
        this.owner = owner
        this.input = input
        this.target = target
        this.state = state
        this.sink = sink
    }

    override operator fun invoke() {
        when (this.kind) {
            0 -> {
                val formState = this.state
                val accountNumberBlank: Boolean = (formState.value as FundsUiState).accountNumber.isBlank()
                // True when any of the four bank fields has text, e.g. only IFSC typed gives true,
                // so the bank checks below run and the holder-name check fails first.
                val bankFieldsEntered: Boolean = !(accountNumberBlank
                        && (formState.value as FundsUiState).holderName.isBlank()
                        && (formState.value as FundsUiState).ifscCode.isBlank()
                        && (formState.value as FundsUiState).bankName.isBlank())
                val upiBlank: Boolean = (formState.value as FundsUiState).upiId.isBlank()
                val scope: CoroutineScope = this.owner as CoroutineScope
                val snackbarHostState: SnackbarHostState = this.sink as SnackbarHostState

                if (!bankFieldsEntered && upiBlank) {
                    scope.launch(block = EmptyFormSnackbar(snackbarHostState))
                    return
                }
                // The checks run in a fixed order and stop at the first failure, so the user sees
                // one message at a time.
                if (bankFieldsEntered) {
                    if ((formState.value as FundsUiState).holderName.isBlank()) {
                        scope.launch(block = MissingHolderNameSnackbar(snackbarHostState))
                        return
                    }
                    if ((formState.value as FundsUiState).accountNumber.isBlank()) {
                        scope.launch(block = MissingAccountNumberSnackbar(snackbarHostState))
                        return
                    }
                    // Compared without trimming, so "1234 " and "1234" count as a mismatch.
                    if ((this.input.value as String) != (formState.value as FundsUiState).accountNumber) {
                        scope.launch(block = AccountMismatchSnackbar(snackbarHostState))
                        return
                    }
                    if ((formState.value as FundsUiState).ifscCode.isBlank()) {
                        scope.launch(block = MissingIfscSnackbar(snackbarHostState))
                        return
                    }
                    if ((formState.value as FundsUiState).bankName.isBlank()) {
                        scope.launch(block = MissingBankNameSnackbar(snackbarHostState))
                        return
                    }
                }
                if (!upiBlank) {
                    val upiId: String = (formState.value as FundsUiState).upiId.trim()
                    val length = upiId.length
                    // Accept either a number of 8 to 12 digits or a handle of the form name@provider.
                    val isPhoneNumber: Boolean = 8 <= length && length < 13 && upiId.all { it.isDigit() }
                    // Splits at the first "@": "a@" fails with nothing after it, while "a@b@c"
                    // passes.
                    val isUpiHandle: Boolean = upiId.contains("@", false)
                            && upiId.substringBefore("@").length > 0
                            && upiId.substringAfter("@").length > 0
                    if (!isPhoneNumber && !isUpiHandle) {
                        scope.launch(block = InvalidUpiSnackbar(snackbarHostState))
                        return
                    }
                }
                // The saved values are read from the view model's `uiState` at this moment, not
                // from the state that was checked above.
                val viewModel: FundsViewModel = this.target as FundsViewModel
                val value = viewModel.uiState.value
                val dto = BankDetailsDto(value.holderName, value.accountNumber, value.ifscCode, value.bankName, value.upiId)
                // The save runs in the view model's scope rather than the scope used for
                // snackbars.
                viewModel.viewModelScope.launch(block = SaveBankDetails(viewModel, dto))
            }

            else -> {
                val first: Int = (this.input.value as Number).toInt()
                val second: Int? = (this.target as MutableState<*>).value as Int?
                if (second != null) {
                    @Suppress("UNCHECKED_CAST")
                    val amountState: MutableState<String> = this.state as MutableState<String>
                    // Blank or non-numeric text gives null, and the click then does nothing.
                    val amount: Int? = amountState.value.toIntOrNull()
                    if (amount != null) {
                        // Amounts under 10 are dropped with no message, and the field keeps its
                        // text.
                        if (amount >= 10) {
                            // Derived from the pair text, e.g. 3 and 7 hash "3-7", so choosing the
                            // same pair again replaces the earlier bid instead of adding another.
                            val id: Int = (first.toString() + "-" + second).hashCode()
                            val bid = PairBid(first, second, id, amount.toString())
                            @Suppress("UNCHECKED_CAST")
                            val bidsState: MutableState<List<PairBid>> = this.sink as MutableState<List<PairBid>>
                            val bids: MutableList<PairBid> = bidsState.value.toMutableList()
                            val indexOfFirst: Int = bids.indexOfFirst { it.id == id }
                            if (indexOfFirst >= 0) {
                                bids[indexOfFirst] = bid
                            } else {
                                bids.add(bid)
                            }
                            // A new list is assigned because the state only sees a change when a
                            // new value is set.
                            bidsState.value = bids.toList()
                            val viewModel: BidViewModel = this.owner as BidViewModel
                            viewModel.updateBidAmount(id.toString(), amount.toString())
                            // The amount is cleared only once the bid has been stored.
                            amountState.value = ""
                        }
                    }
                }
            }
        }
    }
}
