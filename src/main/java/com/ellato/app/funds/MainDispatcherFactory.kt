/*
 * Supplies the coroutine main dispatcher. A factory reports its priority and builds a dispatcher,
 * and the Android factory builds one on a Handler for the main looper. tryCreateDispatcher turns
 * any failure during building into a dispatcher that throws that failure as its cause on first
 * use. The failure therefore surfaces when Main is used rather than when it is loaded.
 */
package com.ellato.app.funds

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** Makes the main dispatcher; [MainDispatcherLoader] takes the one with the highest [loadPriority]. */
interface MainDispatcherFactory {
    val loadPriority: Int

    fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher
}

/** The dispatcher on Android's main looper. */
class AndroidDispatcherFactory : MainDispatcherFactory {
    /**
     * Int.MAX_VALUE / 2 is 1073741823.
     */
    override val loadPriority: Int get() = Int.MAX_VALUE / 2

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        Handler(Looper.getMainLooper()).asCoroutineDispatcher("Main")
}

/** The factory's dispatcher, or the missing one that tells why when it can't be made. */
fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
    try {
        // Any Throwable, not only an Exception, is caught and kept as the cause.
        createDispatcher(factories)
    } catch (cause: Throwable) {
        createMissingDispatcher(cause)
    }

/** The system property [name] as a Boolean, [defaultValue] when it is not set. */
fun systemProp(name: String, defaultValue: Boolean): Boolean =
    System.getProperty(name)?.toBoolean() ?: defaultValue

/** A main dispatcher that fails on use, saying why there is no real one. */
fun createMissingDispatcher(cause: Throwable? = null): MainCoroutineDispatcher = MissingMainDispatcher(cause)

private class MissingMainDispatcher(private val cause: Throwable?) : MainCoroutineDispatcher() {
    // Asking for the immediate dispatcher returns this same failing dispatcher.
    override val immediate: MainCoroutineDispatcher get() = this

    // Even checking whether a dispatch is needed throws, so any coroutine started on Main fails at
    // once with the stored cause attached.
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

    private fun missing(): Nothing =
        throw IllegalStateException("Module with the Main dispatcher is missing", cause)
}
