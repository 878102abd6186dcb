package com.dorvatec.sattamatka.ui.screens.bid

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The pair-bid screen: each bid's amount by its id. */
class BidViewModel : ViewModel() {
    private val amounts = MutableStateFlow<Map<String, String>>(emptyMap())
    val bidAmounts = amounts.asStateFlow()

    fun updateBidAmount(id: String, amount: String) = amounts.update { it + (id to amount) }
}
