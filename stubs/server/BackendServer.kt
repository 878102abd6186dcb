/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) keeping its state in memory, doing the real work of each endpoint the
 * app calls. Tests start it in-process on a free port; `main` starts it for a run of the app.
 * Every answer is the envelope {"success", "message", "data"}; a refused request says why in
 * "message".
 */
package com.ellato.app.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A request the server refuses, with the message the app shows. */
class Refused(message: String, val status: Int = 200) : Exception(message)

class User(val id: Long, val mobile: String, val username: String, var password: String, val referralCode: String) {
    var balance = 0.0
    var pushToken: String? = null
    val fundRequests = java.util.concurrent.CopyOnWriteArrayList<FundRequest>()
    var bankDetails: JsonObject? = null
    var isVerified = true
}

/** One request: its body, query and the user of its session. */
class Call(private val exchange: HttpExchange, private val server: BackendServer, text: String) {
    val body: JsonObject = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
    private val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    fun string(name: String): String? = (body[name] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content
    fun query(name: String): String? = query[name]

    /** The session's user; a request without a valid token is refused with 401. */
    val user: User by lazy {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        token?.let { server.sessions[it] } ?: throw Refused("Session expired. Please log in again.", 401)
    }
}

class BackendServer(port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val routes = HashMap<String, Call.() -> Any?>()
    private val ids = AtomicLong(1)
    val port: Int get() = http.address.port

    /** Users by mobile number, sessions by token, pending OTPs by mobile number. */
    val users = ConcurrentHashMap<String, User>()
    val sessions = ConcurrentHashMap<String, User>()
    val otps = ConcurrentHashMap<String, String>()
    val config = ConcurrentHashMap(mapOf("qzmode" to "no", "support_number" to "+919000000000"))

    fun nextId(): Long = ids.getAndIncrement()

    /** Registers [handler] for `METHOD /path`; what it returns is the answer's `data`. */
    fun route(method: String, path: String, handler: Call.() -> Any?) {
        routes["$method /api/$path"] = handler
    }

    init {
        authRoutes()
        fundsRoutes()
        marketRoutes()
        extrasRoutes()
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val handler = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
        var status = 200
        val reply = try {
            handler ?: throw Refused("Not found", 404)
            val data = Call(exchange, this, exchange.requestBody.readBytes().decodeToString()).handler()
            buildJsonObject { put("success", JsonPrimitive(true)); put("data", toJson(data)) }
        } catch (e: Refused) {
            status = e.status
            buildJsonObject { put("success", JsonPrimitive(false)); put("message", JsonPrimitive(e.message)) }
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    fun start(): BackendServer = apply { http.start() }

    fun stop() = http.stop(0)
}

/** Plain values, lists and maps as JSON. */
fun toJson(value: Any?): JsonElement = when (value) {
    null, Unit -> JsonNull
    is JsonElement -> value
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> kotlinx.serialization.json.JsonArray(value.map(::toJson))
    else -> JsonPrimitive(value.toString())
}

/** Starts the server on the port given (8080 by default) and keeps it running. */
fun main(args: Array<String>) {
    val server = BackendServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("backend stand-in listening on http://127.0.0.1:${server.port}/api/")
}
