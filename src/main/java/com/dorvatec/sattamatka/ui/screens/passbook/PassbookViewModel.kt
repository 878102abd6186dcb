package com.dorvatec.sattamatka.ui.screens.passbook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.domain.model.PassbookEntry
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.PassbookRepository
import com.ellato.app.funds.Period
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The passbook for the period in [period]; loaded at start and on each change (UiActionHandler kind 5). */
class PassbookViewModel(private val repository: PassbookRepository) : ViewModel() {
    val period = MutableStateFlow(Period.ALL)
    val entries = MutableStateFlow<List<PassbookEntry>>(emptyList())
    val error = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch { load() }
    }

    suspend fun load() {
        when (val r = repository.getPassbook(period.value)) {
            is Result.Success -> { entries.value = r.data; error.value = null }
            is Result.Error -> error.value = r.message
        }
    }
}
