package com.ellato.app.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A market: the open session takes bets until [openTime], the close session until [closeTime]. */
class Market(val id: Long, val name: String, val openTime: LocalTime, val closeTime: LocalTime)

class PlacedBid(
    val id: Long, val userId: Long, val marketName: String, val gameType: String, val session: String,
    val number: String, val amount: Int, var status: String, val date: String
)

/** The markets, the bets placed on them and the batches already placed (by user and batch key). */
class MarketBook {
    /** The server's time; tests set it. */
    var clock: () -> LocalDateTime = { LocalDateTime.now() }
    val markets = listOf(
        Market(1, "Sunrise", LocalTime.of(9, 30), LocalTime.of(10, 30)),
        Market(2, "Midday", LocalTime.of(13, 0), LocalTime.of(14, 0)),
        Market(3, "Night Star", LocalTime.of(21, 0), LocalTime.of(23, 0))
    )
    val bids = CopyOnWriteArrayList<PlacedBid>()
    val batches = HashSet<String>()

    fun canBetOpen(m: Market) = clock().toLocalTime() < m.openTime
    fun canBetClose(m: Market) = clock().toLocalTime() < m.closeTime
}

private val books = WeakHashMap<BackendServer, MarketBook>()
val BackendServer.book: MarketBook get() = synchronized(books) { books.getOrPut(this) { MarketBook() } }

private val dateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy")
private const val PAGE_SIZE = 10

/** Game types, and whether they need the open session (a jodi or sangam takes both digits). */
private val gameTypes = listOf(
    "SINGLE_DIGIT" to "Single Digit", "JODI_DIGIT" to "Jodi Digits", "SINGLE_PANNA" to "Single Pana",
    "DOUBLE_PANNA" to "Double Pana", "TRIPLE_PANNA" to "Triple Pana", "HALF_SANGAM" to "Half Sangam",
    "FULL_SANGAM" to "Full Sangam", "SP_DP_TP" to "SP DP TP", "DP_MOTOR" to "Double Pana Bulk"
)
private val needsOpen = setOf("JODI_DIGIT", "HALF_SANGAM", "FULL_SANGAM")

/** A panna (three digits, ascending) and its single digit (the sum's last digit). */
private fun panna(r: Random) = List(3) { r.nextInt(10) }.sorted().joinToString("")
private fun digit(panna: String) = panna.sumOf { it - '0' } % 10

/** Markets and their sessions, game types, placing bets, bid history and charts. */
fun BackendServer.marketRoutes() {
    fun market(id: String?) = book.markets.find { it.id.toString() == id } ?: throw Refused("Market not found")

    route("GET", "dashboard") {
        val markets = book.markets.map {
            mapOf("id" to it.id, "name" to it.name, "openTime" to it.openTime, "closeTime" to it.closeTime,
                "canBetOpen" to book.canBetOpen(it), "canBetClose" to book.canBetClose(it))
        }
        mapOf("markets" to markets, "walletBalance" to user.balance)
    }
    route("GET", "market/state") {
        val m = market(query("marketId"))
        mapOf("canBetOpen" to book.canBetOpen(m), "canBetClose" to book.canBetClose(m))
    }
    route("GET", "market/game-types") {
        val m = market(query("marketId"))
        gameTypes.map { (id, name) ->
            mapOf("id" to id, "name" to name, "enabled" to (book.canBetOpen(m) || (id !in needsOpen && book.canBetClose(m))))
        }
    }
    route("POST", "bets/place") {
        val u = user
        val m = market(string("marketId"))
        val session = string("sessionType")
        val gameType = string("gameType").orEmpty()
        val entries = body["bids"]?.jsonArray.orEmpty().map {
            it.jsonObject["number"]!!.jsonPrimitive.content to it.jsonObject["amount"]!!.jsonPrimitive.int
        }
        synchronized(book) {
            // A batch key already placed is answered again without placing it twice.
            if (!book.batches.add("${u.id}:${string("batchKey")}")) return@route mapOf("updatedWalletBalance" to u.balance)
            try {
                val takesBets = when (session) {
                    "OPEN" -> book.canBetOpen(m)
                    "CLOSE" -> book.canBetClose(m)
                    else -> throw Refused("Invalid session")
                }
                if (!takesBets) throw Refused("Betting is closed for this session")
                if (entries.isEmpty() || entries.any { it.second <= 0 }) throw Refused("Invalid bet amount")
                val total = entries.sumOf { it.second }
                if (total > u.balance) throw Refused("Insufficient wallet balance")
                u.balance -= total
                val date = book.clock().toLocalDate().format(dateFormat)
                entries.forEach { (number, amount) ->
                    book.bids += PlacedBid(nextId(), u.id, m.name, gameType, session, number, amount, "PENDING", date)
                }
            } catch (e: Refused) {
                book.batches.remove("${u.id}:${string("batchKey")}")
                throw e
            }
            mapOf("updatedWalletBalance" to u.balance)
        }
    }
    route("GET", "bids") {
        val page = query("page")?.toIntOrNull() ?: 0
        val mine = book.bids.filter { it.userId == user.id }.reversed()
        val bids = mine.drop(page * PAGE_SIZE).take(PAGE_SIZE).map {
            mapOf("id" to it.id, "marketName" to it.marketName, "gameType" to it.gameType, "session" to it.session,
                "number" to it.number, "amount" to it.amount, "status" to it.status, "date" to it.date)
        }
        mapOf("bids" to bids, "hasMore" to ((page + 1) * PAGE_SIZE < mine.size))
    }
    route("GET", "market/chart") {
        val m = market(query("marketId"))
        val today = book.clock().toLocalDate()
        (7 downTo 1).map { daysAgo ->
            val day: LocalDate = today.minusDays(daysAgo.toLong())
            val r = Random(m.id * 100_000 + day.toEpochDay())
            val open = panna(r)
            val close = panna(r)
            mapOf("date" to day.format(dateFormat), "open" to open, "jodi" to "${digit(open)}${digit(close)}", "close" to close)
        }
    }
}
