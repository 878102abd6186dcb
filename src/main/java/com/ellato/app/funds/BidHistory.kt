package com.ellato.app.funds

import com.dorvatec.sattamatka.data.remote.dto.BidDto
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.bids.BidHistoryViewModel
import kotlinx.coroutines.flow.update

/** Which bids the history shows: all, or those of one status. */
enum class BidFilter { ALL, PENDING, WON, LOST }

/** The bids loaded so far and how loading stands. */
data class BidHistoryState(
    val bids: List<BidDto> = emptyList(),
    val page: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val error: String? = null
)

/** What the history screen draws: the state, the filter, the bids it lets through and those by date. */
data class BidUiState(
    val state: BidHistoryState,
    val filter: BidFilter,
    val items: List<BidDto>,
    val groups: Map<String, List<BidDto>>
)

/** Hands out the next page (from 1; page 0 loads on its own): the list asks when its end shows and no page is loading. */
class BidPager(private val loadPage: (page: Int) -> Unit) {
    private var next = 1

    fun start() {
        next = 1
    }

    fun loadNext() = loadPage(next++)
}

fun buildBidUiState(s: BidHistoryState, f: BidFilter): BidUiState {
    val items = if (f == BidFilter.ALL) s.bids else s.bids.filter { it.status == f.name }
    return BidUiState(s, f, items, items.groupBy { it.date })
}

/** Review mode shows no one's bids: an empty history that has no further pages. */
suspend fun BidHistoryViewModel.loadBidsFromPlaystore(page: Int, isNextPageLoad: Boolean) {
    state.update { if (isNextPageLoad) it.copy(page = page, hasMore = false) else BidHistoryState() }
}

/** Page 0 replaces the list, a next page is appended; a next page asked for at the end is ignored. */
suspend fun BidHistoryViewModel.loadBidsFromServer(page: Int, isNextPageLoad: Boolean) {
    if (isNextPageLoad && (!state.value.hasMore || state.value.isLoadingMore)) return
    state.update { it.copy(isLoading = !isNextPageLoad, isLoadingMore = isNextPageLoad, error = null) }
    when (val r = repository.getBids(page)) {
        is Result.Success -> state.update {
            it.copy(
                bids = if (isNextPageLoad) it.bids + r.data.bids else r.data.bids,
                page = page, hasMore = r.data.hasMore, isLoading = false, isLoadingMore = false
            )
        }
        is Result.Error -> state.update { it.copy(isLoading = false, isLoadingMore = false, error = r.message) }
    }
}
