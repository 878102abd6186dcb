/*
 * Defines the jackpot data the server sends and the screen keeps, and the polling that turns
 * server events into screen updates. JackpotEventHub's flow asks the repository for events after
 * the last id it has seen, emits each one, then waits before asking again. A
 * ViewModelEventCollector of kind 4 receives those events, puts each event's text into the jackpot
 * state and reloads the dashboard.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.starline.dto.StarlineMarket
import com.dorvatec.sattamatka.data.starline.dto.StarlinePayout
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so a response lacking either key still decodes.
 */
@Serializable
data class JackpotDashboardResponse(val markets: List<StarlineMarket> = emptyList(), val payouts: List<StarlinePayout> = emptyList())

/** Something that happened to a jackpot market (a result, a close), with the text to show. */
@Serializable
data class JackpotEvent(val id: Long, val marketId: Long, val message: String)

/** The jackpot screen's state: the markets and the bet being entered. */
data class JackpotUiState(
    val isSubmitting: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val markets: List<StarlineMarket> = emptyList(),
    val number: String = "",
    val amount: Double = 0.0,
    val game: NumberGame = NumberGame.DEFAULT,
    val rate: Double = 0.0,
    val check: NumberCheck = NumberCheck.DEFAULT,
)

/** The server's jackpot events, polled every [pollMillis] from the last one seen. */
class JackpotEventHub(private val repository: StarlineRepository, private val pollMillis: Long = 15_000) {
    /**
     * This is a cold flow: each collector runs its own loop starting from id 0. The loop ends only
     * when the collector's coroutine is cancelled, at delay or emit.
     */
    val events: Flow<JackpotEvent> = flow {
        var after = 0L
        while (true) {
            (repository.getJackpotEvents(after) as? Result.Success)?.data?.forEach {
                after = it.id
                emit(it)
            }
            delay(pollMillis)
        }
    }
}

/** One class serving the ViewModels' event collectors; `kind` selects which (4: jackpot events). */
class ViewModelEventCollector(private val model: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Any other kind does nothing. The casts throw ClassCastException if model is not a
            // JackpotViewModel or value is not a JackpotEvent.
            4 -> {
                // The event's text is shown and the markets reloaded, since it tells of a change.
                val viewModel = model as JackpotViewModel
                viewModel.state.update { it.copy(message = (value as JackpotEvent).message) }
                viewModel.loadDashboard()
            }
        }
    }
}
