/*
 * Sends every bid in a `BetUiState` to the bet repository as one request per game type, and keeps
 * the view model's submit status and wallet balance in step. It marks the state as loading under a
 * batch id, groups bids by game type, and places each group under the key "batchId_gametype". It
 * stops at the first error, then records either a failure or a success with the last returned
 * balance.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.remote.dto.BidEntry
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

class BatchBetPlacer(
    val state: BetUiState,
    val viewModel: SpDpTpViewModel
) {
    suspend operator fun invoke() {
        // An id already in the state is reused, so a retry after a failure sends the same batch
        // keys.
        val batchId = state.batchId ?: UUID.randomUUID().toString()
        viewModel.setState(
            viewModel.currentState().copy(submitStatus = SubmitStatus.LOADING, batchId = batchId)
        )
        // Bets are sent in one batch per game type.
        val grouped = LinkedHashMap<String, MutableList<BidItem>>()
        // `LinkedHashMap` keeps first-seen order, e.g. bids [SP, DP, SP] send SP first with two
        // entries, then DP.
        for (element in state.bids) {
            val key = element.gameType
            var list = grouped[key]
            if (list == null) {
                list = ArrayList()
                grouped[key] = list
            }
            list.add(element)
        }
        var newBalance = viewModel.wallet.walletState.value.balance
        var successCount = 0
        var failureMessage: String? = null
        for ((gameType, items) in grouped) {
            if (items.isEmpty()) continue

            // For example, batch "abc" and game type "SP" give the key "abc_sp".
            val batchKey = batchId + "_" + gameType.lowercase(Locale.ROOT)
            val entries = ArrayList<BidEntry>(items.size)
            for (entry in items) {
                entries.add(BidEntry(entry.number, entry.amount))
            }
            when (val r = viewModel.betRepository.placeBets(batchKey, state.marketId, state.sessionType, gameType, entries)) {
                is Result.Success -> {
                    // The wallet is updated after each success, so balances from groups already
                    // placed stay shown even if a later group fails.
                    newBalance = r.data.updatedWalletBalance
                    viewModel.wallet.updateBalance(newBalance)
                    successCount++
                }

                is Result.Error -> {
                    failureMessage = r.message
                    // Groups after a failed one are never sent.
                    break
                }
            }
        }
        // With no bids at all, no group runs and the default message is shown; a partial success
        // followed by an error also ends here, keeping `batchId`.
        if (successCount <= 0 || failureMessage != null) {
            viewModel.setState(
                viewModel.currentState().copy(
                    submitStatus = SubmitFailure(failureMessage
                        ?: "Failed to place some bets. Please check wallet balance.")
                )
            )
            return
        }
        // `batchId` is cleared only on success, so the next submission gets a fresh id.
        viewModel.setState(
            viewModel.currentState().copy(submitStatus = SubmitSuccess(newBalance), batchId = null)
        )
    }
}
