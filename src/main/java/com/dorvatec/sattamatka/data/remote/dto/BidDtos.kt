package com.dorvatec.sattamatka.data.remote.dto

import kotlinx.serialization.Serializable

/** One number and its amount in a batch of bets. */
@Serializable
data class BidEntry(val number: String, val amount: Int)

/** A batch of bets of one game type; [batchKey] makes a repeated request place it only once. */
@Serializable
data class PlaceBetsRequest(
    val batchKey: String,
    val marketId: Long?,
    val sessionType: String,
    val gameType: String,
    val bids: List<BidEntry>
)

/** A placed bet as bid history shows it; `status` is PENDING, WON or LOST. */
@Serializable
data class BidDto(
    val id: Long,
    val marketName: String,
    val gameType: String,
    val session: String,
    val number: String,
    val amount: Int,
    val status: String,
    val date: String
)

/** One page of bid history. */
@Serializable
data class BidPageDto(val bids: List<BidDto>, val hasMore: Boolean)
