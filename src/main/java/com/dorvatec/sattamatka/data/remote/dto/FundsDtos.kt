package com.dorvatec.sattamatka.data.remote.dto

import com.dorvatec.sattamatka.domain.model.DepositMethod
import kotlinx.serialization.Serializable

@Serializable
data class BankDetailsDto(val holderName: String, val accountNumber: String, val ifscCode: String, val bankName: String, val upiId: String)

/** A deposit or withdraw request (`type` DEPOSIT or WITHDRAW) and its status (PENDING, SUCCESS, FAILED). */
@Serializable
data class FundRequestItem(val id: String, val type: String, val amount: Double, val status: String, val method: String = "", val createdAt: String = "")

@Serializable
data class DepositConfirmResponse(val finalStatus: String? = null, val updatedBalance: Double? = null, val message: String? = null)

/** The backend's payment settings: deposit methods and limits, withdraw methods, limit and hours. */
@Serializable
data class PaymentConfigDto(
    val depositMethods: List<DepositMethod> = emptyList(),
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
    val withdrawMethods: List<String> = emptyList(),
    val minWithdrawAmount: Double = 0.0,
    val withdrawOpen: Boolean = true
)

@Serializable
data class AccountStatusDto(val isVerified: Boolean, val isUnderReview: Boolean)

@Serializable
data class DepositRequest(val amount: Double, val method: String, val transactionId: String, val note: String?, val proof: String?)

@Serializable
data class DepositConfirmRequest(val paymentOrderId: String, val transactionId: String, val status: String)

@Serializable
data class WithdrawRequest(val method: String, val amount: Double, val rawMethod: String)
