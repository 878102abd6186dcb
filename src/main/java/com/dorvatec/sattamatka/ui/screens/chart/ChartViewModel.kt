/*
 * Holds chart screen state seeded from navigation arguments and starts a chart fetch on creation.
 * Three job handles track fetching, refreshing and a countdown. Both loadChart and onCleared
 * cancel all three, and loadChart does so before it launches a new fetch. This means only the
 * latest fetchJob launched here stays tracked.
 */
package com.dorvatec.sattamatka.ui.screens.chart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellato.app.funds.ChartState
import com.ellato.app.funds.fetchChart
import com.dorvatec.sattamatka.data.api.ApiService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChartViewModel(
    internal val apiService: ApiService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing marketId argument falls back to 0L.
     */
    val marketId       = savedStateHandle.get<Long>("marketId") ?: 0L
    /**
     * ChartState takes positional arguments. The name falls back to "Chart", and the list starts
     * empty with the first flag set true.
     */
    internal val state  = MutableStateFlow(
        ChartState(
            marketId,
            savedStateHandle.get<String>("marketName") ?: "Chart",
            emptyList(),
            true,
            false,
            false,
            null,
            0,
            0,
            0L,
            false,
            false
        )
    )
    var fetchJob: Job? = null
    var refreshJob: Job? = null
    var countdownJob: Job? = null
    val stateFlow  = state.asStateFlow()
    val refreshIntervalSeconds = 30
    init { loadChart() }
    /**
     * Each cancel is null-safe, so clearing before any job has started is harmless.
     */
    override fun onCleared() {
        fetchJob?.cancel()
        refreshJob?.cancel()
        countdownJob?.cancel()
    }
    fun loadChart() {
        // Cancelling refresh and countdown here stops work from an earlier load from running
        // alongside the new fetch.
        fetchJob?.cancel()
        refreshJob?.cancel()
        countdownJob?.cancel()
        fetchJob = viewModelScope.launch { fetchChart() }
    }
}
