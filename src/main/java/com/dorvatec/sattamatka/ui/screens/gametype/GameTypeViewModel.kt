package com.dorvatec.sattamatka.ui.screens.gametype

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvatec.sattamatka.data.remote.dto.GameTypeDto
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.MarketRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class GameTypeUiState(val loading: Boolean = true, val error: String? = null, val gameTypes: List<GameTypeDto> = emptyList())

/** The game types of the market in the "marketId" argument. */
class GameTypeViewModel(private val repository: MarketRepository, savedStateHandle: SavedStateHandle) : ViewModel() {
    private val marketId = savedStateHandle.get<Long>("marketId") ?: 0L
    private val state = MutableStateFlow(GameTypeUiState())
    val uiState = state.asStateFlow()

    init { load() }

    fun load() {
        state.value = GameTypeUiState(loading = true)
        viewModelScope.launch {
            state.value = when (val r = repository.getGameTypes(marketId)) {
                is Result.Success -> GameTypeUiState(loading = false, gameTypes = r.data)
                is Result.Error -> GameTypeUiState(loading = false, error = r.message)
            }
        }
    }
}
