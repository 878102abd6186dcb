/*
 * Keeps starline, jackpot, notice, passbook, win and settings state in one Extras per
 * BackendServer, held in a weak map, and registers the routes that read and change it. A bet route
 * finds its slot or market, then debit checks the number against gameOf, the minimum of 10 and the
 * balance under the user's lock, and records a PlacedBet and a DEBIT passbook line. settle pays
 * amount times the game's rate, so a bet of 10 on 45 as JODI pays 1000. Times come from
 * Extras.clock, set to Asia/Kolkata.
 */
package com.ellato.app.server

import java.time.Clock
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A starline or jackpot market; bets go only while it is active (and, in starline, its slot is ahead). */
class GameMarket(val id: Long, val name: String, var active: Boolean = true)

/** A line of a user's passbook, and a win; [at] is the server's IST time. */
class LedgerEntry(val id: Long, val user: User, val type: String, val amount: Double, val balance: Double, val description: String, val at: LocalDateTime)
class Win(val betId: Long, val user: User, val market: String, val gameType: String, val number: String, val amount: Double, val winAmount: Double, val at: LocalDateTime)
class PlacedBet(val id: Long, val user: User, val kind: String, val market: String, val slot: String?, val gameType: String, val number: String, val amount: Double, val at: LocalDateTime, var status: String = "PENDING")

/** The state of starline, jackpot, notices, passbook, wins and the user settings. */
class Extras {
    var clock: Clock = Clock.system(ZoneId.of("Asia/Kolkata"))
    val starlineMarkets = CopyOnWriteArrayList(listOf(GameMarket(1, "Mumbai Starline"), GameMarket(2, "Kalyan Starline")))
    val starlineSlots = CopyOnWriteArrayList((10..21).map { LocalTime.of(it, 0) })
    val jackpotMarkets = CopyOnWriteArrayList(listOf(GameMarket(1, "GALI DISAWAR"), GameMarket(2, "FARIDABAD"), GameMarket(3, "GAZIYABAD")))
    val payouts = mapOf("SINGLE_DIGIT" to 10.0, "SINGLE_PANNA" to 160.0, "DOUBLE_PANNA" to 320.0, "TRIPLE_PANNA" to 1000.0, "JODI" to 100.0,
        "HALF_SANGAM" to 1000.0, "FULL_SANGAM" to 10000.0)
    val jackpotEvents = CopyOnWriteArrayList<Map<String, Any?>>()
    val notices = CopyOnWriteArrayList<Map<String, Any?>>()
    val lastSeenNotice = ConcurrentHashMap<User, Long>()
    val notificationsOn = ConcurrentHashMap<User, Boolean>()
    val languages = ConcurrentHashMap<User, String>()
    val ledger = CopyOnWriteArrayList<LedgerEntry>()
    val wins = CopyOnWriteArrayList<Win>()
    val bets = CopyOnWriteArrayList<PlacedBet>()

    fun now(): LocalDateTime = LocalDateTime.now(clock)
}

private val extrasOf = WeakHashMap<BackendServer, Extras>()
val BackendServer.extras: Extras get() = synchronized(extrasOf) { extrasOf.getOrPut(this) { Extras() } }

private val ist = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a")

/** The game a number plays: one digit, two (jodi), or a panna by how many digits repeat. */
fun gameOf(number: String): String? = when {
    !number.all(Char::isDigit) -> null
    number.length == 1 -> "SINGLE_DIGIT"
    number.length == 2 -> "JODI"
    number.length == 3 -> when (number.toSet().size) { 3 -> "SINGLE_PANNA"; 2 -> "DOUBLE_PANNA"; else -> "TRIPLE_PANNA" }
    else -> null
}

/** A line of [user]'s passbook, at the balance they now have. */
fun BackendServer.passbook(user: User, type: String, amount: Double, description: String) {
    extras.ledger += LedgerEntry(nextId(), user, type, amount, user.balance, description, extras.now())
}

/** Settles a bet: a win pays its amount times its game's rate into the wallet, the passbook and Win History. */
fun BackendServer.settle(user: User, betId: Long, market: String, gameType: String, number: String, amount: Double, won: Boolean): String {
    if (!won) return "LOST"
    val win = amount * extras.payouts.getValue(gameOf(number) ?: gameType)
    synchronized(user) { user.balance += win }
    extras.wins += Win(betId, user, market, gameType, number, amount, win, extras.now())
    passbook(user, "CREDIT", win, "Win $market $number")
    return "WON"
}

/** Debits a bet after the checks every game shares, and records it in the passbook. */
private fun BackendServer.debit(call: Call, kind: String, market: GameMarket?, slot: String?): Map<String, Any?> = with(call) {
    val number = string("number").orEmpty()
    val gameType = string("gameType").orEmpty()
    val amount = string("amount")?.toDoubleOrNull() ?: 0.0
    if (market == null) throw Refused("Market not found")
    if (!market.active) throw Refused("Market is closed")
    if (gameOf(number) != gameType) throw Refused("Invalid number for $gameType")
    if (amount < 10) throw Refused("Minimum bet is 10")
    synchronized(user) {
        if (amount > user.balance) throw Refused("Insufficient wallet balance")
        user.balance -= amount
    }
    val bet = PlacedBet(nextId(), user, kind, market.name, slot, gameType, number, amount, extras.now())
    extras.bets += bet
    passbook(user, "DEBIT", amount, "$kind bet ${market.name} $number")
    mapOf(
        "bet" to mapOf("id" to bet.id, "market" to bet.market, "slot" to slot, "gameType" to gameType, "number" to number, "amount" to amount),
        "walletBalance" to user.balance,
    )
}

/** Starline (dashboard, slot bets, history), jackpot (dashboard, bets, history, events), notices (the operator posts them), notifications, passbook, wins, language. */
fun BackendServer.extrasRoutes() {
    val payouts = { extras.payouts.map { (game, rate) -> mapOf("gameType" to game, "rate" to rate) } }
    route("GET", "starline/dashboard") {
        val me = user
        val now = extras.now()
        val mine = extras.bets.filter { it.user == me && it.kind == "STARLINE" }
        mapOf(
            "dashboard" to mapOf(
                "markets" to extras.starlineMarkets.filter { m -> query("marketId")?.let { it == m.id.toString() } ?: true }.map { mapOf("id" to it.id, "name" to it.name, "isActive" to it.active) },
                "slots" to extras.starlineSlots.mapIndexed { i, t -> mapOf("actualId" to i + 1, "time" to t.toString(), "isOpen" to t.isAfter(now.toLocalTime())) },
                "serverTime" to now.withNano(0).toString(),
            ),
            "userStats" to mapOf("totalBets" to mine.size, "totalAmount" to mine.sumOf { it.amount },
                "totalWon" to extras.wins.filter { w -> w.user == me && mine.any { it.id == w.betId } }.sumOf { it.winAmount }),
            "serverTimeIST" to now.format(ist),
            "payouts" to payouts(),
        )
    }
    route("POST", "starline/bets") {
        val slot = string("slotId")?.toIntOrNull()?.let { extras.starlineSlots.getOrNull(it - 1) } ?: throw Refused("Slot not found")
        if (!slot.isAfter(extras.now().toLocalTime())) throw Refused("Betting closed for this slot")
        debit(this, "STARLINE", extras.starlineMarkets.find { it.id.toString() == string("marketId") }, slot.toString())
    }
    route("GET", "jackpot/dashboard") {
        user
        mapOf("markets" to extras.jackpotMarkets.map { mapOf("id" to it.id, "name" to it.name, "isActive" to it.active) }, "payouts" to payouts())
    }
    route("POST", "jackpot/bets") { debit(this, "JACKPOT", extras.jackpotMarkets.find { it.id.toString() == string("marketId") }, null) }
    /** The user's bets of one kind, newest first. */
    fun history(call: Call, kind: String) = extras.bets.filter { it.user == call.user && it.kind == kind }.sortedByDescending { it.id }.map {
        mapOf("id" to it.id, "market" to it.market, "slot" to it.slot, "gameType" to it.gameType, "number" to it.number, "amount" to it.amount, "status" to it.status)
    }
    route("GET", "starline/history") { history(this, "STARLINE") }
    route("GET", "jackpot/history") { history(this, "JACKPOT") }
    route("GET", "jackpot/events") {
        val after = query("after")?.toLongOrNull() ?: 0
        extras.jackpotEvents.filter { (it["id"] as Long) > after }
    }
    route("GET", "notices") {
        val seen = extras.lastSeenNotice[user] ?: 0
        val list = extras.notices.sortedByDescending { it["id"] as Long }
        list.firstOrNull()?.let { extras.lastSeenNotice[user] = it["id"] as Long }
        mapOf("count" to list.count { (it["id"] as Long) > seen }, "notices" to list, "serverTime" to extras.now().format(ist))
    }
    route("POST", "admin/notice") {
        extras.notices += mapOf("id" to nextId(), "title" to string("title").orEmpty(), "message" to string("message").orEmpty(), "createdAt" to extras.now().format(ist))
        null
    }
    route("GET", "user/notifications") { mapOf("enabled" to (extras.notificationsOn[user] ?: true)) }
    route("POST", "user/notifications") {
        extras.notificationsOn[user] = string("enabled").toBoolean()
        mapOf("enabled" to extras.notificationsOn[user])
    }
    val since = { call: Call -> call.query("days")?.toLongOrNull()?.takeIf { it > 0 }?.let { extras.now().toLocalDate().minusDays(it - 1).atStartOfDay() } }
    route("GET", "passbook") {
        val from = since(this)
        extras.ledger.filter { it.user == user && (from == null || !it.at.isBefore(from)) }.sortedByDescending { it.at }.map {
            mapOf("id" to it.id, "type" to it.type, "amount" to it.amount, "balance" to it.balance, "description" to it.description, "createdAt" to it.at.format(ist))
        }
    }
    route("GET", "wins") {
        val from = since(this)
        extras.wins.filter { it.user == user && (from == null || !it.at.isBefore(from)) }.sortedByDescending { it.at }.map {
            mapOf("betId" to it.betId, "market" to it.market, "gameType" to it.gameType, "number" to it.number, "amount" to it.amount, "winAmount" to it.winAmount, "createdAt" to it.at.format(ist))
        }
    }
    route("GET", "user/language") { mapOf("language" to (extras.languages[user] ?: "en")) }
    route("POST", "user/language") {
        val code = string("language").orEmpty()
        if (code !in setOf("en", "hi", "gu", "ta", "te", "kn", "mr", "ml")) throw Refused("Unsupported language")
        extras.languages[user] = code
        mapOf("language" to code)
    }
}
