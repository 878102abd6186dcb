/*
 * Acts as the application object and as the app's hand-made dependency container. Its services are
 * lazy singletons built on first use: one HTTP client that adds the saved token to every request,
 * one API service, and repositories and managers shared by all screens. viewModelFactory builds
 * each requested ViewModel from those singletons and passes route arguments to the ViewModels that
 * need them. The application also hands out the builder for the activity-retained component.
 */
package com.ellato.app.funds

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorvatec.sattamatka.data.api.ApiService
import com.dorvatec.sattamatka.ui.screens.auth.AuthViewModel
import com.dorvatec.sattamatka.ui.screens.auth.SplashViewModel
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.dorvatec.sattamatka.ui.wallet.WalletViewModel
import com.dorvatec.sattamatka.domain.model.PlaystoreMode
import com.dorvatec.sattamatka.ui.screens.bid.BidViewModel
import com.dorvatec.sattamatka.ui.screens.bid.DpMotorViewModel
import com.dorvatec.sattamatka.ui.screens.bid.SpDpTpViewModel
import com.dorvatec.sattamatka.ui.screens.bids.BidHistoryViewModel
import com.dorvatec.sattamatka.ui.screens.chart.ChartViewModel
import com.dorvatec.sattamatka.ui.screens.dashboard.DashboardViewModel
import com.dorvatec.sattamatka.ui.screens.gametype.GameTypeViewModel
import com.dorvatec.sattamatka.ui.screens.auth.PlaystoreOnboardingViewModel
import com.dorvatec.sattamatka.ui.screens.jackpot.JackpotViewModel
import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel
import com.dorvatec.sattamatka.ui.screens.notice.NoticeViewModel
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel
import com.dorvatec.sattamatka.ui.screens.passbook.PassbookViewModel
import com.dorvatec.sattamatka.ui.screens.profile.ProfileViewModel
import com.dorvatec.sattamatka.ui.screens.starline.StarlineViewModel
import com.dorvatec.sattamatka.ui.screens.wins.WinHistoryViewModel
import com.dorvatec.sattamatka.RetainedComponentBuilder
import com.ellato.app.R
import dagger.hilt.android.internal.managers.`ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint`
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The app: holds the singletons and builds every ViewModel with them; the entry point to the activity-retained component. */
class MainApplication : Application(), `ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint` {
    /** The backend's address: the `api.base.url` system property, else the `api_base_url` setting. */
    val baseUrl: String get() = System.getProperty("api.base.url") ?: getString(R.string.api_base_url)

    /**
     * Each lazy below uses Kotlin's default synchronized mode, so the first reader on any thread
     * builds the value once and every other reader shares it.
     */
    val tokenManager by lazy { TokenManager(AuthTokenStore(this)) }
    val appPreferences by lazy { AppPreferences(this) }
    val apiService: ApiService by lazy {
        // The interceptor reads the token on every request, so a login or logout takes effect on
        // the next call without rebuilding the client. With no token, the request goes out
        // unchanged.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = tokenManager.token()
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // baseUrl is read once, when apiService is first built, and Retrofit rejects a base URL
        // that does not end in a slash. ignoreUnknownKeys lets a response carry fields the DTOs
        // lack without failing to decode.
        Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(ApiService::class.java)
    }
    val authRepository by lazy { AuthRepository(apiService, tokenManager) }
    val configRepository by lazy { ConfigRepository(apiService, appPreferences) }
    val fcmTokenManager by lazy { FcmTokenManager(this, apiService, tokenManager) }
    val fundsRepository by lazy { FundsRepository(apiService) }
    /**
     * One BalanceUpdater is shared by the wallet and withdraw repositories and by several
     * ViewModels, so a balance change made through one of them is seen by all.
     */
    val walletManager by lazy { BalanceUpdater() }
    val walletRepository by lazy { WalletRepository(apiService, walletManager) }
    val withdrawRepository by lazy { WithdrawRepository(apiService, walletManager) }
    val marketRepository by lazy { MarketRepository(apiService) }
    val betRepository by lazy { BetRepository(apiService) }
    /**
     * Initializers and init run in declaration order. Wrapping appPreferences in lazy keeps
     * AppPreferences from being built here; it is built only when PlaystoreMode first reads it.
     */
    init { PlaystoreMode.preferences = lazy { appPreferences } }
    val starlineRepository by lazy { StarlineRepository(apiService) }
    val noticeRepository by lazy { NoticeRepository(apiService) }
    val notificationRepository by lazy { NotificationRepository(apiService) }
    val passbookRepository by lazy { PassbookRepository(apiService) }
    val languageRepository by lazy { LanguageRepository(apiService) }

    /** A back-stack entry's route arguments (its default creation extras) as a SavedStateHandle. */
    private fun CreationExtras.routeArguments() =
        SavedStateHandle(this[DEFAULT_ARGS_KEY]?.let { args -> args.keySet().associateWith { args.get(it) } } ?: emptyMap())

    override fun retainedComponentBuilder() = RetainedComponentBuilder(this)

    /**
     * The factory is built with the application, but the singletons it names are lazy and are
     * created only when a ViewModel that needs them is first requested.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
            AuthViewModel::class.java -> AuthViewModel(authRepository, tokenManager, fundsRepository, fcmTokenManager, walletRepository, walletManager, this@MainApplication)
            SplashViewModel::class.java -> SplashViewModel(tokenManager, configRepository)
            FundsViewModel::class.java -> FundsViewModel(fundsRepository, walletRepository, walletManager, withdrawRepository, tokenManager)
            WalletViewModel::class.java -> WalletViewModel(walletManager, walletRepository)
            DashboardViewModel::class.java -> DashboardViewModel(tokenManager, fcmTokenManager, apiService, walletManager, configRepository, appPreferences)
            BidHistoryViewModel::class.java -> BidHistoryViewModel(marketRepository)
            // The chart and game type ViewModels get their route's arguments as a
            // SavedStateHandle; a route with no arguments gives an empty one.
            ChartViewModel::class.java -> ChartViewModel(apiService, extras.routeArguments())
            GameTypeViewModel::class.java -> GameTypeViewModel(marketRepository, extras.routeArguments())
            SpDpTpViewModel::class.java -> SpDpTpViewModel(betRepository, marketRepository, walletManager)
            DpMotorViewModel::class.java -> DpMotorViewModel(marketRepository)
            BidViewModel::class.java -> BidViewModel()
            StarlineViewModel::class.java -> StarlineViewModel(starlineRepository, walletManager)
            // Every JackpotViewModel gets its own event hub, so each one polls the server
            // separately.
            JackpotViewModel::class.java -> JackpotViewModel(starlineRepository, walletManager, JackpotEventHub(starlineRepository))
            NoticeViewModel::class.java -> NoticeViewModel(noticeRepository)
            NotificationViewModel::class.java -> NotificationViewModel(notificationRepository, appPreferences.prefs)
            PassbookViewModel::class.java -> PassbookViewModel(passbookRepository)
            WinHistoryViewModel::class.java -> WinHistoryViewModel(passbookRepository)
            LanguageViewModel::class.java -> LanguageViewModel(languageRepository, appPreferences.prefs)
            PlaystoreOnboardingViewModel::class.java -> PlaystoreOnboardingViewModel()
            ProfileViewModel::class.java -> ProfileViewModel(tokenManager, authRepository)
            AppViewModel::class.java -> AppViewModel(this)
            else -> throw IllegalArgumentException("Unknown ViewModel ${modelClass.name}")
        } as T
    }
}
