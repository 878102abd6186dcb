package com.dorvatec.sattamatka.domain.model

import kotlinx.serialization.Serializable

/** The server's answer to a placed batch: the wallet balance after it. */
@Serializable
data class BetBatchResult(val updatedWalletBalance: Double)
