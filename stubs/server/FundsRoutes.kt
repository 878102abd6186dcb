/*
 * Serves the wallet routes, keeping each user's deposits and withdrawals as FundRequest entries on
 * the User and each credit or debit as a passbook line. A manual deposit stays PENDING until
 * funds/deposit/confirm gets a 12-digit reference, a UPI payment credits at once, and a UPI status
 * call only records a PENDING request. A withdrawal needs a listed method, at least 500, enough
 * balance and saved bank details, and then debits straight away.
 */
package com.ellato.app.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.LocalDateTime

/** A deposit or withdraw request; a deposit's [status] moves from PENDING to SUCCESS or FAILED. */
class FundRequest(val id: String, val type: String, val amount: Double, val method: String, var status: String, val transactionId: String) {
    val createdAt: String = LocalDateTime.now().toString()
    fun toMap() = mapOf("id" to id, "type" to type, "amount" to amount, "status" to status, "method" to method, "createdAt" to createdAt)
}

const val MIN_DEPOSIT = 100.0
const val MAX_DEPOSIT = 50000.0
const val MIN_WITHDRAW = 500.0

/** The wallet: payment settings, deposits (manual, confirmed, through a UPI app), withdrawals, bank details. */
fun BackendServer.fundsRoutes() {
    route("GET", "wallet/balance") { user.balance }
    route("GET", "funds/config") {
        mapOf(
            "depositMethods" to listOf(
                mapOf("type" to "ALL_UPI", "upiId" to "wallet@upi", "name" to "Wallet", "paymentMode" to "UPI_INTENT"),
                mapOf("type" to "MANUAL_BANK", "upiId" to "", "name" to "Bank transfer", "paymentMode" to "MANUAL_BANK")
            ),
            "minAmount" to MIN_DEPOSIT, "maxAmount" to MAX_DEPOSIT,
            "withdrawMethods" to listOf("BANK", "GPAY", "PHONEPE", "PAYTM"),
            "minWithdrawAmount" to MIN_WITHDRAW, "withdrawOpen" to true
        )
    }
    route("GET", "funds/history") { user.fundRequests.reversed().map { it.toMap() } }
    route("POST", "funds/deposit") {
        val amount = string("amount")?.toDoubleOrNull() ?: 0.0
        if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT) throw Refused("Amount must be between ₹${MIN_DEPOSIT.toInt()} and ₹${MAX_DEPOSIT.toInt()}")
        val transactionId = string("transactionId").orEmpty()
        if (transactionId.isNotEmpty() && user.fundRequests.any { it.transactionId == transactionId }) throw Refused("This transaction ID was already used")
        val request = FundRequest("D${nextId()}", "DEPOSIT", amount, string("method").orEmpty(), "PENDING", transactionId)
        user.fundRequests += request
        request.id
    }
    // A 12-digit bank reference is taken at once; another reference waits for a check; none fails.
    route("POST", "funds/deposit/confirm") {
        val order = user.fundRequests.find { it.id == string("paymentOrderId") && it.type == "DEPOSIT" && it.status == "PENDING" }
        val reference = string("transactionId").orEmpty().trim()
        when {
            order == null -> mapOf("finalStatus" to "FAILED", "message" to "Payment order not found")
            reference.matches(Regex("^[0-9]{12}$")) -> {
                order.status = "SUCCESS"
                user.balance += order.amount
                passbook(user, "CREDIT", order.amount, "Deposit")
                mapOf("finalStatus" to "SUCCESS", "updatedBalance" to user.balance, "message" to "₹${order.amount} added to your wallet")
            }
            reference.length >= 6 -> mapOf("finalStatus" to "PENDING")
            else -> {
                order.status = "FAILED"
                mapOf("finalStatus" to "FAILED", "message" to "Invalid transaction reference")
            }
        }
    }
    route("POST", "funds/upi/payment") {
        val amount = string("amount")?.toDoubleOrNull() ?: 0.0
        if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT) throw Refused("Amount must be between ₹${MIN_DEPOSIT.toInt()} and ₹${MAX_DEPOSIT.toInt()}")
        val txnId = string("txnId") ?: throw Refused("Transaction ID is required")
        if (user.fundRequests.any { it.transactionId == txnId }) throw Refused("This transaction ID was already used")
        user.fundRequests += FundRequest("D${nextId()}", "DEPOSIT", amount, "UPI", "SUCCESS", txnId)
        user.balance += amount
        passbook(user, "CREDIT", amount, "Deposit")
        null
    }
    route("POST", "funds/upi/status") {
        val amount = string("amount")?.toDoubleOrNull() ?: 0.0
        val txnRef = string("txnRef") ?: throw Refused("Transaction reference is required")
        user.fundRequests += FundRequest("D${nextId()}", "DEPOSIT", amount, "UPI", "PENDING", txnRef)
        null
    }
    route("POST", "funds/withdraw") {
        val amount = string("amount")?.toDoubleOrNull() ?: 0.0
        val method = string("method").orEmpty()
        if (method !in setOf("BANK", "UPI_GPAY", "UPI_PHONEPE", "UPI_PAYTM")) throw Refused("Invalid withdraw method: $method")
        if (amount < MIN_WITHDRAW) throw Refused("Minimum withdrawal is ₹${MIN_WITHDRAW.toInt()}")
        if (amount > user.balance) throw Refused("Insufficient balance")
        if (user.bankDetails == null) throw Refused("Add your account details to withdraw.")
        user.balance -= amount
        user.fundRequests += FundRequest("W${nextId()}", "WITHDRAW", amount, method, "PENDING", "")
        passbook(user, "DEBIT", amount, "Withdrawal")
        user.balance
    }
    route("GET", "funds/bank-details") { user.bankDetails }
    route("POST", "funds/bank-details") {
        if (!string("ifscCode").orEmpty().matches(Regex("^[A-Z]{4}0[A-Z0-9]{6}$"))) throw Refused("Invalid IFSC code")
        user.bankDetails = JsonObject(body.filterValues { it is JsonPrimitive })
        null
    }
    route("GET", "funds/account-status") { mapOf("isVerified" to user.isVerified, "isUnderReview" to !user.isVerified) }
}
