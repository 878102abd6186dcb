/*
 * Shows a bid history list by combining a history state flow with a filter flow into one UI state.
 * The pager starts at construction and requests later pages with isNextPageLoad set. The first
 * page is requested directly with the flag cleared. The fetching itself happens in imported
 * extension functions, launched in viewModelScope.
 */
package com.dorvatec.sattamatka.ui.screens.bids

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.BidFilter
import com.ellato.app.funds.BidHistoryState
import com.ellato.app.funds.BidPager
import com.ellato.app.funds.BidUiState
import com.ellato.app.funds.MarketRepository
import com.ellato.app.funds.buildBidUiState
import com.ellato.app.funds.loadBidsFromPlaystore
import com.ellato.app.funds.loadBidsFromServer
import com.dorvatec.sattamatka.domain.model.PlaystoreMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BidHistoryViewModel(
    internal val repository: MarketRepository
) : ViewModel() {
    internal val filter = MutableStateFlow(BidFilter.ALL)
    internal val state = MutableStateFlow(BidHistoryState())
    val pager = BidPager { page -> loadBids(page, isNextPageLoad = true) }
    /**
     * The UI state is recomputed whenever either flow emits. Upstream stays active for five
     * seconds after the last subscriber leaves. Until the first emission it starts from an empty
     * state with filter ALL.
     */
    val uiState = combine(state, filter) { s, f ->
        buildBidUiState(s, f)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BidUiState(BidHistoryState(), BidFilter.ALL, emptyList(), emptyMap()))

    init {
        pager.start()
        // Page 0 is the first page. Clearing isNextPageLoad marks this call as not coming from the
        // pager.
        loadBids(page = 0, isNextPageLoad = false)
    }

    fun loadBids(page: Int, isNextPageLoad: Boolean) {
        // The mode is read on every call, so a change applies from the next page request on. Only
        // one of the two branches launches.
        if (PlaystoreMode.isPlaystoreMode()) {
            viewModelScope.launch { loadBidsFromPlaystore(page, isNextPageLoad) }
            return
        }
        viewModelScope.launch { loadBidsFromServer(page, isNextPageLoad) }
    }
}
