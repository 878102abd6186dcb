/*
 * Builds the main coroutine dispatcher once, on first access to the object, from a fixed list
 * holding only AndroidDispatcherFactory. The factory with the highest loadPriority creates it. Any
 * throwable along the way ends in createMissingDispatcher(e).
 */
package com.ellato.app.funds

import kotlinx.coroutines.MainCoroutineDispatcher
import java.util.ServiceConfigurationError

internal object MainDispatcherLoader {

    private val FAST_SERVICE_LOADER_ENABLED = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            // Factories are listed directly; a failure to build them is reported like a ServiceLoader error.
            val factories = try {
                listOf<MainDispatcherFactory>(AndroidDispatcherFactory())
            } catch (e: Throwable) {
                // Rewraps construction failures as a ServiceConfigurationError that keeps the
                // original cause.
                throw ServiceConfigurationError(e.message, e)
            }
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            createMissingDispatcher(e)
        }
    }
}
