/*
 * Implements the in-app navigation. AppViewModel turns route strings into BackStackEntry objects
 * by matching them against registered patterns and putting the placeholder values into a Bundle.
 * Each entry owns a ViewModelStore and passes that Bundle to ViewModels through its default
 * creation extras. Entries are pushed by navigate and popped by popBackStack, and their stores are
 * cleared whenever they leave the stack. backStack is a snapshot state list, so composables
 * reading it redraw when it changes.
 */
package com.ellato.app.funds

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/** A destination of the graph; [route] is its pattern, e.g. "chart/{marketId}/{marketName}". */
class RouteDestination(@JvmField val route: String?)

/**
 * One destination on the back stack with its arguments. It owns the ViewModels made for it, and
 * its default creation extras carry its arguments, which a ViewModel reads as its SavedStateHandle.
 */
class BackStackEntry(
    @JvmField val destination: RouteDestination?,
    private val arguments: Bundle?,
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory,
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * Each entry has its own store, so ViewModels made for one destination are never shared with
     * another entry, even one with the same route.
     */
    override val viewModelStore = ViewModelStore()

    fun getArguments(): Bundle? = arguments

    /**
     * A new extras object is built on every read. It holds the arguments only when there are some.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply { arguments?.let { set(DEFAULT_ARGS_KEY, it) } }
}

/**
 * The app's navigation controller: a back stack of [BackStackEntry], the last one on screen.
 * Route patterns are registered by the nav host; an argument whose name ends in "Id" is a Long.
 * A route that matches no pattern keeps its own text as its destination's route.
 */
class AppViewModel(private val factory: ViewModelProvider.Factory) : ViewModel() {
    /**
     * These are checked in registration order and the first match wins. Duplicates are kept.
     */
    private val patterns = mutableListOf<String>()
    val backStack = mutableStateListOf<BackStackEntry>()
    /** The dashboard's selected tab: "home", "funds", "bids", "passbook" or "support". */
    var tab by mutableStateOf("home")

    fun register(pattern: String) {
        patterns += pattern
    }

    /** Opens [route] on top; with [clearStack] nothing stays below it. */
    fun navigate(route: String, clearStack: Boolean = false) {
        val parts = route.split('/')
        val pattern = patterns.firstOrNull { p ->
            val keys = p.split('/')
            // A pattern matches when it has the same number of segments and every literal segment
            // is equal. For example, "chart/7/Main" matches "chart/{marketId}/{marketName}" but
            // not "chart/7".
            keys.size == parts.size && keys.indices.all { keys[it] == parts[it] || keys[it].startsWith("{") }
        }
        // A route that matches no pattern gets no Bundle, so its entry has null arguments.
        val args = pattern?.let { Bundle() }
        pattern?.split('/')?.forEachIndexed { i, key ->
            if (!key.startsWith("{")) return@forEachIndexed
            val name = key.trim('{', '}')
            // For example, "7" gives marketId 7L, while a non-numeric id such as "x" gives 0L;
            // every other placeholder stays a String.
            if (name.endsWith("Id")) args!!.putLong(name, parts[i].toLongOrNull() ?: 0L) else args!!.putString(name, parts[i])
        }
        // Removed entries have their ViewModels cleared before the new entry is pushed.
        if (clearStack) while (backStack.isNotEmpty()) backStack.removeAt(backStack.lastIndex).viewModelStore.clear()
        // Every entry shares the one factory passed to this ViewModel.
        backStack += BackStackEntry(RouteDestination(pattern ?: route), args, factory)
    }

    /** Leaves the current destination; the first one stays. */
    fun popBackStack(): Boolean {
        // Returns false and leaves the stack alone when at most one entry remains.
        if (backStack.size < 2) return false
        backStack.removeAt(backStack.lastIndex).viewModelStore.clear()
        return true
    }

    fun currentEntry(): BackStackEntry? = backStack.lastOrNull()

    /** The entry below the current one: where the user came from. */
    fun previousEntry(): BackStackEntry? = backStack.getOrNull(backStack.size - 2)

    /**
     * Clears the ViewModels of every entry still on the stack when the controller itself is
     * cleared.
     */
    override fun onCleared() {
        backStack.forEach { it.viewModelStore.clear() }
    }
}
