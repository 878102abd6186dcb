package com.dorvatec.sattamatka.domain.model

import kotlinx.serialization.Serializable

/** A winning bet. */
@Serializable
data class WinRecord(val betId: Long, val market: String, val gameType: String, val number: String, val amount: Double, val winAmount: Double, val createdAt: String)

/** A line of the passbook: a credit or debit and the balance after it. */
@Serializable
data class PassbookEntry(val id: Long, val type: String, val amount: Double, val balance: Double, val description: String, val createdAt: String)
