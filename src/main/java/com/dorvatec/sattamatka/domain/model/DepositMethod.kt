package com.dorvatec.sattamatka.domain.model

import kotlinx.serialization.Serializable

/** A way to pay in: `type` (ALL_UPI, MANUAL_UPI, MANUAL_BANK, GATEWAY), its UPI id and mode. */
@Serializable
data class DepositMethod(val type: String, val upiId: String = "", val name: String = "", val paymentMode: String? = null, val autoUpiVerify: Boolean = false)
