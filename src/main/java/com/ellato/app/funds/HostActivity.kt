/*
 * Runs the app's single activity. It applies the saved language, then sets Compose content that
 * watches the splash ViewModel's state. While that state is INITIAL, a centered header and footer
 * are drawn. Once the state changes, the content recomposes into the navigation host, which starts
 * at the dashboard for a logged-in session and at language selection otherwise. The objects below
 * supply the splash's composable pieces.
 */
package com.ellato.app.funds

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.ui.screens.auth.SplashViewModel
import com.ellato.app.R

/** The app's single activity: the splash until the session is known, then the graph. */
class HostActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so it precedes the first composition.
        applyLanguagePref(this)
        setContent {
            val splash: SplashViewModel = hiltViewModel()
            val nav: AppViewModel = hiltViewModel()
            // Collecting the state re-runs this when-block on every change, which swaps the splash
            // for the navigation host without any explicit navigation call.
            when (splash.state.collectAsState().value) {
                SplashUiState.INITIAL -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    ScreenLambdas.headerLambda.invoke(currentComposer, 0)
                    ScreenLambdas.footerLambda.invoke(currentComposer, 0)
                }
                // A logged-in session opens on the dashboard; every other non-initial state opens
                // on the language route, with the same nav model in both cases.
                SplashUiState.LOGGED_IN -> AppNavHost(nav, "dashboard")
                else -> AppNavHost(nav, "language")
            }
        }
    }
}

/** The splash's header: the app's name. */
object ScreenContents {
    @JvmField
    val header: @Composable () -> Unit = { Text(stringResource(R.string.app_name), fontSize = 28.sp, fontWeight = FontWeight.Bold, color = PrimaryColor) }
}

/** The splash's footer: a spinner while the session is checked. */
object FooterContent : (Composer, Int) -> Unit {
    private val body: @Composable () -> Unit = { CircularProgressIndicator(color = PrimaryColor) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as (Composer, Int) -> Unit)(composer, changed)
}
