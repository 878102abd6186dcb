package com.ellato.app.funds

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/** The app's settings ([AppPreferences]) behind AppServices' singleton, guarded by [lock]. */
class PreferenceStore private constructor(private val context: Context) {
    @JvmField val lock = ReentrantLock()
    lateinit var prefs: SharedPreferences

    /** Opens the settings. */
    fun initialize() {
        prefs = AppPreferences(context).prefs
    }

    /** Waits until the settings file has been read, so that the store is ready when published. */
    fun loadState() {
        lock.withLock { prefs.all }
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = PreferenceStore(context)
    }
}
