/*
 * Keeps the chosen period and the wins fetched for it as state flows. Each new period value
 * triggers one PassbookRepository.getWins call. A success replaces the list and clears the error,
 * while a failure only sets the error.
 */
package com.dorvatec.sattamatka.ui.screens.wins

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.model.WinRecord
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.PassbookRepository
import com.ellato.app.funds.Period
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** The user's wins for the period in [period], reloaded whenever it changes (UiActionHandler kind 13). */
class WinHistoryViewModel(private val repository: PassbookRepository) : ViewModel() {
    /**
     * Starts at ALL, and a StateFlow gives its current value to a new collector, so the first load
     * runs as soon as init collects. Setting the same period again emits nothing and does not
     * reload.
     */
    val period = MutableStateFlow(Period.ALL)
    val records = MutableStateFlow<List<WinRecord>>(emptyList())
    val error = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            // collectLatest cancels a getWins still running when a newer period arrives, so a slow
            // older reply cannot overwrite the newer list. On an error the previous list stays, so
            // the screen can show the error above the last period's wins.
            period.collectLatest { selected ->
                when (val r = repository.getWins(selected)) {
                    is Result.Success -> { records.value = r.data; error.value = null }
                    is Result.Error -> error.value = r.message
                }
            }
        }
    }
}
