package com.ellato.app.funds

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

object ChartScreen {
    /** A chart page ([url]) in a web view, under a bar with [title] and back. */
    @JvmStatic
    @Composable
    fun content(title: String, url: String, onBack: ComposeAction) {
        val context = LocalContext.current
        val progress = remember { mutableIntStateOf(0) }
        val showError = remember { mutableStateOf(false) }
        val errorMessage = remember { mutableStateOf("") }
        val isReady = remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(true) }
        val body = remember(context, url) { WebChartContent(context, progress, showError, errorMessage, isReady, loading, url) }
        Scaffold(topBar = { BetTopBar(title, onBack) }) { body(it) }
    }
}

/**
 * Makes the chart's web view and loads [url]: the page's start sets [isReady] and [loadingState],
 * its end clears [loadingState], its progress goes to [progressValue], a failed page to [showError].
 */
class WebViewFactory(
    private val context: Context,
    private val progressValue: MutableIntState,
    private val isReady: MutableState<Boolean>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val url: String
) : (Context) -> WebView {
    override fun invoke(ignored: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressValue.intValue = newProgress
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                isReady.value = true
                loadingState.value = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loadingState.value = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame) return
                errorMessage.value = error.description?.toString().orEmpty()
                showError.value = true
            }
        }
        loadUrl(this@WebViewFactory.url)
    }
}

/** The page's load progress, while it is below 100. */
@Composable
fun ProgressIndicatorContent(progressValue: MutableIntState) {
    if (progressValue.intValue < 100) {
        LinearProgressIndicator(progress = { progressValue.intValue / 100f }, modifier = Modifier.fillMaxWidth(), color = DepositColors.accent)
    }
}

object ChartComposables {
    /** The chart error's Retry label. */
    val errorButtonContent: @Composable RowScope.() -> Unit = { Text("Retry") }
}
