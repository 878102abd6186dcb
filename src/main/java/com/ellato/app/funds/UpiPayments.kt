package com.ellato.app.funds

import android.content.Intent
import android.net.Uri
import java.util.Locale
import java.util.UUID

/** Builds the `upi://pay` intent a UPI app takes. */
object UpiPayments {
    /**
     * A random UUID loses its dashes, keeps its first 16 characters, is uppercased and gets the
     * prefix "TXN", so every reference is 19 characters long.
     */
    fun newTransactionRef(): String = "TXN" + UUID.randomUUID().toString().replace("-", "").take(16).uppercase(Locale.ROOT)

    /** The payment intent; fails for a non-positive amount or a malformed UPI id. [note] is the message the payee sees. */
    fun createPayment(amount: Double, upiId: String, upiName: String, txnRef: String, note: String?): Result<Intent> = runCatching {
        require(amount > 0) { "Amount must be positive" }
        // There must be exactly one @, with letters, digits, underscores, dots or hyphens on each
        // side of it.
        require(upiId.matches(Regex("^[\\w.-]+@[\\w.-]+$"))) { "Invalid UPI id" }
        // The amount is formatted with two decimals in Locale.ROOT, so 500.0 becomes "500.00" in
        // every locale. A null note becomes "Wallet Top-up", and the currency is always INR.
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", upiId)
            .appendQueryParameter("pn", upiName)
            .appendQueryParameter("tr", txnRef)
            .appendQueryParameter("tn", note ?: "Wallet Top-up")
            .appendQueryParameter("am", String.format(Locale.ROOT, "%.2f", amount))
            .appendQueryParameter("cu", "INR")
            .build()
        // A failed require comes back as Result.failure from runCatching instead of being thrown.
        Intent(Intent.ACTION_VIEW, uri)
    }
}
