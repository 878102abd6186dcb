package com.dorvatec.sattamatka.data.api

import com.dorvatec.sattamatka.data.remote.dto.AccountStatusDto
import com.dorvatec.sattamatka.data.remote.dto.BankDetailsDto
import com.dorvatec.sattamatka.data.remote.dto.DepositConfirmRequest
import com.dorvatec.sattamatka.data.remote.dto.DepositConfirmResponse
import com.dorvatec.sattamatka.data.remote.dto.DepositRequest
import com.dorvatec.sattamatka.data.remote.dto.FundRequestItem
import com.dorvatec.sattamatka.data.remote.dto.PaymentConfigDto
import com.dorvatec.sattamatka.data.remote.dto.WithdrawRequest
import com.dorvatec.sattamatka.domain.util.Result
import com.ellato.app.funds.SubmitUpiPaymentRequest
import com.ellato.app.funds.SubmitUpiStatusRequest
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.dorvatec.sattamatka.data.remote.dto.BidPageDto
import com.dorvatec.sattamatka.data.remote.dto.ChartRowDto
import com.dorvatec.sattamatka.data.remote.dto.DashboardDto
import com.dorvatec.sattamatka.data.remote.dto.GameTypeDto
import com.dorvatec.sattamatka.data.remote.dto.MarketStateDto
import com.dorvatec.sattamatka.data.remote.dto.PlaceBetsRequest
import com.dorvatec.sattamatka.domain.model.BetBatchResult
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetHistoryItem
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetRequest
import com.dorvatec.sattamatka.data.starline.dto.StarlineBetResponse
import com.dorvatec.sattamatka.data.starline.dto.StarlineDashboardResponse
import com.dorvatec.sattamatka.domain.model.PassbookEntry
import com.dorvatec.sattamatka.domain.model.WinRecord
import com.ellato.app.funds.JackpotDashboardResponse
import com.ellato.app.funds.JackpotEvent
import com.ellato.app.funds.LanguagePayload
import com.ellato.app.funds.NoticesResponse
import com.ellato.app.funds.NotificationSetting

/** The backend's endpoints, as the repositories call them. Each answer comes in an [ApiResponse]. */
interface ApiService {
    @POST("auth/send-otp")
    suspend fun sendOtp(@Body request: SendOtpRequest): ApiResponse<Unit>

    @POST("auth/verify-otp")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): ApiResponse<SessionDto>

    @POST("user/password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): ApiResponse<Unit>

    @GET("config")
    suspend fun getConfig(): ApiResponse<Map<String, String>>

    @POST("user/push-token")
    suspend fun registerPushToken(@Body request: PushTokenRequest): ApiResponse<Unit>

    // wallet and funds
    @GET("wallet/balance")
    suspend fun getBalance(): ApiResponse<Double>

    @GET("funds/config")
    suspend fun getPaymentConfig(): ApiResponse<PaymentConfigDto>

    @GET("funds/history")
    suspend fun getFundHistory(): ApiResponse<List<FundRequestItem>>

    @POST("funds/deposit")
    suspend fun submitDeposit(@Body request: DepositRequest): ApiResponse<String>

    @POST("funds/deposit/confirm")
    suspend fun confirmDeposit(@Body request: DepositConfirmRequest): ApiResponse<DepositConfirmResponse>

    @POST("funds/upi/payment")
    suspend fun submitUpiPayment(@Body request: SubmitUpiPaymentRequest): ApiResponse<Unit>

    @POST("funds/upi/status")
    suspend fun submitUpiStatus(@Body request: SubmitUpiStatusRequest): ApiResponse<Unit>

    @POST("funds/withdraw")
    suspend fun withdraw(@Body request: WithdrawRequest): ApiResponse<Double>

    @GET("funds/bank-details")
    suspend fun getBankDetails(): ApiResponse<BankDetailsDto>

    @POST("funds/bank-details")
    suspend fun saveBankDetails(@Body request: BankDetailsDto): ApiResponse<Unit>

    @GET("funds/account-status")
    suspend fun getAccountStatus(): ApiResponse<AccountStatusDto>
    // Markets, game types, bets, bid history and chart
    @GET("dashboard")
    suspend fun getDashboard(): ApiResponse<DashboardDto>

    @GET("market/state")
    suspend fun getMarketState(@Query("marketId") marketId: Long): ApiResponse<MarketStateDto>

    @GET("market/game-types")
    suspend fun getGameTypes(@Query("marketId") marketId: Long): ApiResponse<List<GameTypeDto>>

    @GET("market/chart")
    suspend fun getChart(@Query("marketId") marketId: Long): ApiResponse<List<ChartRowDto>>

    @POST("bets/place")
    suspend fun placeBets(@Body request: PlaceBetsRequest): ApiResponse<BetBatchResult>

    @GET("bids")
    suspend fun getBids(@Query("page") page: Int): ApiResponse<BidPageDto>
    // Starline, jackpot, notices, notification setting, passbook, wins, language
    @GET("starline/dashboard")
    suspend fun getStarlineDashboard(@Query("marketId") marketId: Long?): ApiResponse<StarlineDashboardResponse>

    @POST("starline/bets")
    suspend fun placeStarlineBet(@Body request: StarlineBetRequest): ApiResponse<StarlineBetResponse>

    @GET("jackpot/dashboard")
    suspend fun getJackpotDashboard(): ApiResponse<JackpotDashboardResponse>

    @POST("jackpot/bets")
    suspend fun placeJackpotBet(@Body request: StarlineBetRequest): ApiResponse<StarlineBetResponse>

    @GET("starline/history")
    suspend fun getStarlineHistory(): ApiResponse<List<StarlineBetHistoryItem>>

    @GET("jackpot/history")
    suspend fun getJackpotHistory(): ApiResponse<List<StarlineBetHistoryItem>>

    @GET("jackpot/events")
    suspend fun getJackpotEvents(@Query("after") after: Long): ApiResponse<List<JackpotEvent>>

    @GET("notices")
    suspend fun getNotices(): ApiResponse<NoticesResponse>

    @GET("user/notifications")
    suspend fun getNotificationSetting(): ApiResponse<NotificationSetting>

    @POST("user/notifications")
    suspend fun setNotificationSetting(@Body request: NotificationSetting): ApiResponse<NotificationSetting>

    @GET("passbook")
    suspend fun getPassbook(@Query("days") days: Int): ApiResponse<List<PassbookEntry>>

    @GET("wins")
    suspend fun getWins(@Query("days") days: Int): ApiResponse<List<WinRecord>>

    @GET("user/language")
    suspend fun getLanguage(): ApiResponse<LanguagePayload>

    @POST("user/language")
    suspend fun setLanguage(@Body payload: LanguagePayload): ApiResponse<LanguagePayload>
}

/** The backend's envelope: `success`, the refusal's `message`, and the `data`. */
@Serializable
data class ApiResponse<T>(val success: Boolean, val message: String? = null, val data: T? = null)

@Serializable
data class SendOtpRequest(val mobile: String, val username: String, val password: String, val referralCode: String?, val deviceId: String?)

@Serializable
data class VerifyOtpRequest(val mobile: String, val username: String, val password: String, val referralCode: String?, val deviceId: String?, val otp: String)

@Serializable
data class SessionDto(val token: String, val userId: Long, val mobile: String, val fullName: String)

@Serializable
data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)

@Serializable
data class PushTokenRequest(val token: String)

/** Runs one call: its data, or the server's refusal or the failure as [Result.Error]. */
suspend fun <T> apiCall(call: suspend () -> ApiResponse<T>): Result<T> = try {
    val response = call()
    @Suppress("UNCHECKED_CAST")
    if (response.success) Result.Success(response.data as T)
    else Result.Error(response.message ?: "Request failed")
} catch (e: HttpException) {
    // A refusal with an HTTP error status still carries the envelope and its message.
    val body = e.response()?.errorBody()?.string().orEmpty()
    Result.Error(runCatching { Json.decodeFromString<ApiResponse<Unit>>(body).message }.getOrNull() ?: e.message())
} catch (e: Exception) {
    Result.Error(e.message ?: "Something went wrong. Please try again.")
}

/** The data of a call, or an exception with the server's message. */
suspend fun <T> apiData(call: suspend () -> ApiResponse<T>): T = when (val result = apiCall(call)) {
    is Result.Success -> result.data
    is Result.Error -> throw IllegalStateException(result.message)
}
