package com.ellato.app.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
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
    /** The server's time, India time as the extras' clock; tests set it. */
    var clock: () -> LocalDateTime = { LocalDateTime.now(ZoneId.of("Asia/Kolkata")) }
    val markets = listOf(
        Market(1, "Sunrise", LocalTime.of(9, 30), LocalTime.of(10, 30)),
        Market(2, "Midday", LocalTime.of(13, 0), LocalTime.of(14, 0)),
        Market(3, "Night Star", LocalTime.of(21, 0), LocalTime.of(23, 0))
    )
    val bids = CopyOnWriteArrayList<PlacedBid>()
    val batches = HashSet<String>()
    /** The pannas the operator declared, by "market id, date, session". */
    val results = ConcurrentHashMap<String, String>()

    fun canBetOpen(m: Market) = clock().toLocalTime() < m.openTime
    fun canBetClose(m: Market) = clock().toLocalTime() < m.closeTime
}

private val books = WeakHashMap<BackendServer, MarketBook>()
val BackendServer.book: MarketBook get() = synchronized(books) { books.getOrPut(this) { MarketBook() } }

private val dateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy")
private const val PAGE_SIZE = 10

/** Game types, and whether they need the open session (a jodi or sangam takes both digits). */
private val gameTypes = listOf(
    "SINGLE_DIGIT" to "Single Digit", "SINGLE_BULK" to "Single Digit Bulk", "JODI_DIGIT" to "Jodi Digits",
    "JODI_BULK" to "Jodi Digits Bulk", "SINGLE_PANNA" to "Single Pana", "SP_MOTOR" to "Single Pana Bulk",
    "DOUBLE_PANNA" to "Double Pana", "DP_MOTOR" to "Double Pana Bulk", "TRIPLE_PANNA" to "Triple Pana",
    "HALF_SANGAM" to "Half Sangam", "FULL_SANGAM" to "Full Sangam", "SP_DP_TP" to "SP DP TP",
    "CYCLE_PANA" to "Cycle Pana", "ODD_EVEN" to "Odd Even", "CHOICE_PANA" to "Choice Pana", "RED_BRACKET" to "Red Bracket"
)
private val needsOpen = setOf("JODI_DIGIT", "JODI_BULK", "RED_BRACKET", "HALF_SANGAM", "FULL_SANGAM")
private const val MIN_BID = 10

/** Whether [number] has the shape of a bet of [gameType]: a digit, a jodi, a panna of its kind, a sangam's "open-close". */
private fun fitsShape(gameType: String, number: String): Boolean {
    fun digits(s: String, n: Int) = s.length == n && s.all(Char::isDigit)
    fun panna(s: String, kinds: IntRange = 1..3) = digits(s, 3) && s.toSet().size in kinds
    return when (gameType) {
        "SINGLE_DIGIT", "SINGLE_BULK", "ODD_EVEN" -> digits(number, 1)
        "JODI_DIGIT", "JODI_BULK", "RED_BRACKET" -> digits(number, 2)
        "SINGLE_PANNA", "SP_MOTOR" -> panna(number, 3..3)
        "DOUBLE_PANNA", "DP_MOTOR" -> panna(number, 2..2)
        "TRIPLE_PANNA" -> panna(number, 1..1)
        "CYCLE_PANA", "CHOICE_PANA" -> panna(number)
        "HALF_SANGAM" -> panna(number.substringBefore('-')) && digits(number.substringAfter('-', ""), 1)
        "FULL_SANGAM" -> panna(number.substringBefore('-')) && panna(number.substringAfter('-', ""))
        else -> false
    }
}

/** A panna's single digit (the sum's last digit). */
private fun digit(panna: String) = panna.sumOf { it - '0' } % 10

/** Markets and their sessions, game types, placing bets, bid history, charts, and the results the operator declares. */
fun BackendServer.marketRoutes() {
    fun market(id: String?) = book.markets.find { it.id.toString() == id } ?: throw Refused("Market not found")
    fun results(m: Market, date: String = book.clock().toLocalDate().format(dateFormat)) = listOf("OPEN", "CLOSE").map { book.results["${m.id} $date $it"] }

    route("GET", "dashboard") {
        val markets = book.markets.map {
            val (open, close) = results(it)
            mapOf("id" to it.id, "name" to it.name, "openTime" to it.openTime, "closeTime" to it.closeTime,
                "canBetOpen" to book.canBetOpen(it), "canBetClose" to book.canBetClose(it),
                "result" to "${open ?: "***"}-${open?.let(::digit) ?: "*"}${close?.let(::digit) ?: "*"}-${close ?: "***"}")
        }
        mapOf("markets" to markets, "walletBalance" to user.balance)
    }
    route("GET", "market/state") {
        val m = market(query("marketId"))
        mapOf("canBetOpen" to book.canBetOpen(m), "canBetClose" to book.canBetClose(m))
    }
    route("GET", "market/game-types") {
        user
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
                if (!takesBets || (gameType in needsOpen && !book.canBetOpen(m))) throw Refused("Betting is closed for this session")
                val name = gameTypes.toMap()[gameType] ?: throw Refused("Unknown game type")
                entries.firstOrNull { !fitsShape(gameType, it.first) }?.let { throw Refused("${it.first} is not a valid $name number") }
                if (entries.isEmpty()) throw Refused("Invalid bet amount")
                if (entries.any { it.second < MIN_BID }) throw Refused("Minimum bid amount is ₹$MIN_BID")
                val total = entries.sumOf { it.second }
                if (total > u.balance) throw Refused("Insufficient wallet balance")
                u.balance -= total
                passbook(u, "DEBIT", total.toDouble(), "$name bet ${m.name}")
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
        // The days with a declared result, oldest first; a session not yet declared shows as the card shows it.
        book.results.keys.filter { it.startsWith("${m.id} ") }.map { it.split(" ")[1] }.distinct().sortedBy { LocalDate.parse(it, dateFormat) }.map { day ->
            val (open, close) = results(m, day)
            mapOf("date" to day, "open" to (open ?: "***"), "jodi" to "${open?.let(::digit) ?: "*"}${close?.let(::digit) ?: "*"}", "close" to (close ?: "***"))
        }
    }
    // The operator declares a jackpot game's jodi (the jackpot screens hear of it), a starline slot's panna, or a
    // market session's panna; the day's pending bets it decides are settled, each read as its game type reads it.
    route("POST", "admin/result") {
        val panna = string("panna").orEmpty()
        fun settleGames(kind: String, name: String?, wins: (String) -> Boolean) = extras.bets.filter {
            it.kind == kind && it.market.equals(name, true) && it.slot == string("slot") && it.status == "PENDING" && it.at.toLocalDate() == extras.now().toLocalDate()
        }.forEach { it.status = settle(it.user, it.id, it.market, it.gameType, it.number, it.amount, wins(it.number)) }
        if (string("game") != null) {
            extras.jackpotMarkets.find { it.name.equals(string("game"), true) }
                ?.let { extras.jackpotEvents += mapOf("id" to nextId(), "marketId" to it.id, "message" to "${it.name} result: ${string("jodi")}") }
            return@route settleGames("JACKPOT", string("game")) { it == string("jodi") }
        }
        if (string("slot") != null) return@route settleGames("STARLINE", string("market")) { it == panna || it == "${digit(panna)}" }
        val m = book.markets.find { it.name.equals(string("market"), true) } ?: throw Refused("Market not found")
        val date = book.clock().toLocalDate().format(dateFormat)
        val session = string("session")
        book.results["${m.id} $date $session"] = panna
        val (open, close) = results(m).map { it.orEmpty() }
        // A jodi, red bracket or sangam waits for both sessions; the others take their own session's panna.
        book.bids.filter { it.marketName == m.name && it.date == date && it.status == "PENDING" && if (it.gameType in needsOpen) open != "" && close != "" else it.session == session }.forEach {
            val drawn = when (it.gameType) {
                "HALF_SANGAM" -> "$open-${digit(close)}"
                "FULL_SANGAM" -> "$open-$close"
                in needsOpen -> "${digit(open)}${digit(close)}"
                else -> if (it.number.length == 1) "${digit(panna)}" else panna
            }
            it.status = settle(users.values.first { u -> u.id == it.userId }, it.id, m.name, it.gameType, it.number, it.amount.toDouble(), it.number == drawn)
        }
        null
    }
}
