package com.ellato.app.funds

import kotlinx.coroutines.flow.conflate

class ConflatedFlowCollector(val controller: StateSyncController) {
    suspend operator fun invoke() {
        // Wait until the controller is ready before following its updates.
        controller.readiness.deferred.await()
        // conflate drops intermediate updates while the collector is busy, so only the latest one
        // is handled.
        controller.stateHolder().updates.conflate().collect(StateCollector(controller, 1))
    }
}
