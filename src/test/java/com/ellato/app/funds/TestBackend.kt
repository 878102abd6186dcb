package com.ellato.app.funds

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.ellato.app.server.BackendServer
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, in-process on a free port, which the app is pointed at. */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("api.base.url", "http://127.0.0.1:${it.port}/api/") }
    }

    val app: MainApplication get() = server.let { ApplicationProvider.getApplicationContext() }

    /** A ViewModel as the app's factory builds it. */
    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(ViewModelStore(), app.viewModelFactory)[T::class.java]
}

/** Runs the main looper until [condition] holds (10 s at most). */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
