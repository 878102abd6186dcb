/*
 * Points the app under test at an in-process BackendServer and lets tests seed and steer it. Each
 * read of server sets the api.base.url property to the started server's port, and app, login,
 * admin and serverTime all read server first. login writes a user and session straight into the
 * server's maps and saves the same token in the app, and the await helpers pump the main looper or
 * Compose until a condition holds.
 */
package com.ellato.app.funds

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.dorvatec.sattamatka.data.api.SessionDto
import com.ellato.app.server.BackendServer
import com.ellato.app.server.User
import com.ellato.app.server.book
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, in-process on a free port, which the app is pointed at. Each Robolectric
 * sandbox (e.g. one with native graphics) has its own: touching it points the app back at it.
 */
object TestBackend {
    /**
     * BackendServer() binds port 0, so the system picks a free port, and lazy starts it on the
     * first read only.
     */
    private val started by lazy { BackendServer().start() }
    val server: BackendServer
        get() = started.also { System.setProperty("api.base.url", "http://127.0.0.1:${it.port}/api/") }

    /**
     * Reads server only so that the base URL property is set before the application context is
     * handed out.
     */
    val app: MainApplication get() = server.let { ApplicationProvider.getApplicationContext() }

    /** A user of the server with [balance], logged in on the app. */
    fun login(mobile: String, balance: Double = 0.0): User {
        val user = User(server.nextId(), mobile, "user$mobile", "secret", "R$mobile").also { it.balance = balance }
        server.users[mobile] = user
        // This skips the OTP routes, so the key must equal the token saved below: the server
        // strips "Bearer " from the Authorization header and looks the rest up in this map.
        server.sessions["token$mobile"] = user
        runBlocking { app.tokenManager.saveSession(SessionDto("token$mobile", user.id, mobile, user.username)) }
        return user
    }

    /** Posts [json] to the stand-in's operator route admin/[path], as curl would. */
    fun admin(path: String, json: String) = (URL("http://127.0.0.1:${server.port}/api/admin/$path").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        // A refused request still comes back with status 200 and success false, so the body, not
        // the status, shows the refusal.
        check(inputStream.reader().readText().startsWith("{\"success\":true")) { "admin/$path refused" }
    }

    /** A ViewModel as the app's factory builds it. */
    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(ViewModelStore(), app.viewModelFactory)[T::class.java]
}

/** Runs the main looper until [condition] holds (10 s at most). */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The sleep gives other threads, such as the server's, time to answer between pumps.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Runs the app (10 s at most) until [condition] holds. */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) { waitForIdle(); condition() }

fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) = await { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForText(text: String) = waitFor(hasText(text, substring = true))

/** The server's clock at [hour] today. */
fun serverTime(hour: Int, minute: Int = 0) {
    // serverTime(14, 30) makes the clock read 14:30 on whatever date LocalDate.now() gives when
    // the lambda runs. An hour outside 0 to 23 throws only once the clock is read.
    TestBackend.server.book.clock = { LocalDate.now().atTime(LocalTime.of(hour, minute)) }
}

/**
 * Runs what the main looper still holds when a test ends. A Compose state write (in a test or a
 * screen's teardown) queues work on AndroidUiDispatcher.Main, one per JVM; if Robolectric drops
 * the queue between tests, that dispatcher stays stuck and no later Compose test gets idle.
 */
class DrainMainLooper : TestRule {
    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() = try { base.evaluate() } finally { shadowOf(Looper.getMainLooper()).idle() }
    }
}
