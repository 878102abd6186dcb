/*
 * Loads a market's chart rows into the ChartViewModel's state and keeps them fresh with two
 * looping coroutines in the view model's scope. One refetches every refreshIntervalSeconds, and
 * the other counts secondsToRefresh down once a second. Both loop until refreshJob and
 * countdownJob, which hold them, are cancelled or the scope ends.
 */
package com.ellato.app.funds

import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.data.remote.dto.ChartRowDto
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.chart.ChartViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A market's chart and its timed refresh. */
data class ChartState(
    val marketId: Long,
    val marketName: String,
    val rows: List<ChartRowDto>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val hasError: Boolean,
    val errorMessage: String?,
    val secondsToRefresh: Int,
    val refreshCount: Int,
    val lastUpdated: Long,
    val isAutoRefreshing: Boolean,
    val isEmpty: Boolean
)

/** Loads the chart, then refreshes it every [ChartViewModel.refreshIntervalSeconds] with a countdown. */
suspend fun ChartViewModel.fetchChart() {
    /**
     * Clears any earlier error before the first load.
     */
    state.update { it.copy(isLoading = true, hasError = false, errorMessage = null) }
    loadChartRows()
    /**
     * The first refresh comes a full interval after the first load; with an interval of 30, that
     * is 30 seconds later.
     */
    refreshJob = viewModelScope.launch {
        while (true) {
            delay(refreshIntervalSeconds * 1000L)
            state.update { it.copy(isRefreshing = true) }
            loadChartRows()
        }
    }
    countdownJob = viewModelScope.launch {
        while (true) {
            // Counts from the interval down to 1 and then starts again; it runs beside the refresh
            // loop and is not synced to it.
            for (s in refreshIntervalSeconds downTo 1) {
                state.update { it.copy(secondsToRefresh = s) }
                delay(1000)
            }
        }
    }
    state.update { it.copy(isAutoRefreshing = true) }
}

/** One fetch; a failed refresh keeps the rows already shown. */
private suspend fun ChartViewModel.loadChartRows() {
    // On success, refreshCount goes up and lastUpdated is stamped with the current time. On error
    // the rows stay as they are, and only the flags and the message change.
    when (val r = apiCall { apiService.getChart(marketId) }) {
        is Result.Success -> state.update {
            it.copy(
                rows = r.data, isLoading = false, isRefreshing = false, hasError = false, errorMessage = null,
                refreshCount = it.refreshCount + 1, lastUpdated = System.currentTimeMillis(), isEmpty = r.data.isEmpty()
            )
        }
        is Result.Error -> state.update { it.copy(isLoading = false, isRefreshing = false, hasError = true, errorMessage = r.message) }
    }
}
