/*
 * Suspends while passing each event from the model's event hub to a ViewModelEventCollector built
 * from the model and 4.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel

class JackpotCollector(private val model: JackpotViewModel) {
    suspend fun collect() {
        model.eventHub.events.collect(ViewModelEventCollector(model, 4))
    }
}
