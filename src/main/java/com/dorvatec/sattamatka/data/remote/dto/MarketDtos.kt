package com.dorvatec.sattamatka.data.remote.dto

import kotlinx.serialization.Serializable

/** A market with its open and close times and whether each session still takes bets. */
@Serializable
data class MarketDto(
    val id: Long,
    val name: String,
    val openTime: String,
    val closeTime: String,
    val canBetOpen: Boolean,
    val canBetClose: Boolean,
    val result: String = "***-**-***"
)

/** The dashboard's first load: the markets and the wallet balance. */
@Serializable
data class DashboardDto(val markets: List<MarketDto>, val walletBalance: Double)

/** Which sessions of a market take bets now. */
@Serializable
data class MarketStateDto(val canBetOpen: Boolean, val canBetClose: Boolean)

/** A game type a market offers; `enabled` while a session it needs takes bets. */
@Serializable
data class GameTypeDto(val id: String, val name: String, val enabled: Boolean)

/** One day of a market's chart: open panna, jodi and close panna. */
@Serializable
data class ChartRowDto(val date: String, val open: String, val jodi: String, val close: String)
