/*
 * A controller holding a MutableStateFlow that sync refills by calling the read function. It also
 * holds a readiness deferred and a flow of update signals. StateCollector with kind 1 calls sync
 * for every value it is given, so each signal causes a fresh read; other kinds ignore what they
 * get.
 */
package com.ellato.app.funds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps [state] in step with a store that others write: once [readiness] completes, each update
 * signalled on [stateHolder] re-reads it (see [ConflatedFlowCollector]).
 */
class StateSyncController(private val read: suspend () -> Any?) {
    val readiness = Readiness()
    val state = MutableStateFlow<Any?>(null)
    private val holder = StateHolder()

    fun stateHolder(): StateHolder = holder

    suspend fun sync() {
        // The state is overwritten with whatever read returns, null included.
        state.value = read()
    }

    class Readiness {
        val deferred = CompletableDeferred<Unit>()
    }

    class StateHolder {
        /**
         * With one buffer slot, emit doesn't suspend while that slot is free.
         */
        val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }
}

/** Collects a controller's flows; kind 1 re-reads the store on each update. */
class StateCollector(val controller: StateSyncController, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> controller.sync()
        }
    }
}
