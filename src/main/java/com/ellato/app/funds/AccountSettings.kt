/*
 * Holds the server-backed settings and passbook access: small repositories that wrap single
 * ApiService calls in apiCall, which gives each call a Result. The Period enum turns the chosen
 * range into a day count for the passbook and wins queries. PassbookStateChange is a suspend
 * function object that applies a period to a PassbookViewModel and reloads it.
 */
package com.ellato.app.funds

import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.data.api.apiCall
import com.dorvatec.sattamatka.domain.util.Result
import com.dorvatec.sattamatka.ui.screens.passbook.PassbookViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.Serializable

/**
 * This is the request body for the notification setting: one "enabled" field.
 */
@Serializable
data class NotificationSetting(val enabled: Boolean)

/** The user's notification setting on the server. */
class NotificationRepository(private val api: ApiService) {
    suspend fun isEnabled() = apiCall { api.getNotificationSetting() }

    suspend fun setEnabled(enabled: Boolean) = apiCall { api.setNotificationSetting(NotificationSetting(enabled)) }
}

/** The language code the user chose. */
@Serializable
data class LanguagePayload(val language: String)

/** The user's language on the server. */
class LanguageRepository(private val api: ApiService) {
    suspend fun getLanguage() = apiCall { api.getLanguage() }

    /** Saves [payload], trying up to [attempts] times while it fails. */
    suspend fun setLanguage(payload: LanguagePayload, attempts: Int): Result<LanguagePayload> {
        var result = apiCall { api.setLanguage(payload) }
        // Retries right away with no delay, and stops calling once a try succeeds. With attempts
        // 3, a failure then a success makes two calls and returns the success. If attempts is 1 or
        // less, repeat does nothing, so exactly one call is made.
        repeat(attempts - 1) { if (result is Result.Error) result = apiCall { api.setLanguage(payload) } }
        return result
    }
}

/** The period the passbook and win-history screens show: the last [days] days, or all (0). */
enum class Period(val days: Int) { ALL(0), TODAY(1), WEEK(7), MONTH(30) }

/** The passbook's lines and the wins, for a period. */
class PassbookRepository(private val api: ApiService) {
    /**
     * The day count goes to the server as is, so ALL sends 0.
     */
    suspend fun getPassbook(period: Period) = apiCall { api.getPassbook(period.days) }

    suspend fun getWins(period: Period) = apiCall { api.getWins(period.days) }
}

/** Shows the passbook for [period] (UiActionHandler kind 5 launches it). */
class PassbookStateChange(
    private val period: Period,
    private val viewModel: PassbookViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. The period is set before load, so the load reads the new period.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.period.value = period
        viewModel.load()
    }
}

/** The store-review onboarding screen's state: the text typed, and how its submit went. */
data class OnboardingUiState(val text: String = "", val isLoading: Boolean = false, val error: String? = null, val isDone: Boolean = false)
