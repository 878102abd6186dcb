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
    val game: PrimaryOption = PrimaryOption.DEFAULT,
    val rate: Double = 0.0,
    val check: SecondaryOption = SecondaryOption.DEFAULT,
) {
    companion object {
        /** [copy] with a mask: bit i set keeps field i of [prev]. */
        fun copyWithDefaults(
            prev: JackpotUiState, isSubmitting: Boolean, message: String?, error: String?, markets: List<StarlineMarket>?,
            number: String, amount: Double, game: PrimaryOption, rate: Double, check: SecondaryOption, mask: Int,
        ) = JackpotUiState(
            mask.pick(0, prev.isSubmitting, isSubmitting), mask.pick(1, prev.message, message), mask.pick(2, prev.error, error),
            mask.pick(3, prev.markets, markets.orEmpty()), mask.pick(4, prev.number, number), mask.pick(5, prev.amount, amount),
            mask.pick(6, prev.game, game), mask.pick(7, prev.rate, rate), mask.pick(8, prev.check, check),
        )
    }
}

/** The server's jackpot events, polled every [pollMillis] from the last one seen. */
class JackpotEventHub(private val repository: StarlineRepository, private val pollMillis: Long = 15_000) {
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
            4 -> {
                // The event's text is shown and the markets reloaded, since it tells of a change.
                val viewModel = model as JackpotViewModel
                viewModel.state.update { it.copy(message = (value as JackpotEvent).message) }
                viewModel.loadDashboard()
            }
        }
    }
}
