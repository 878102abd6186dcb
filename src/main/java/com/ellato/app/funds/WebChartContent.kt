/*
 * Fills a scaffold's content area with a chart page, showing either a WebView that loads the URL
 * or, when showError is set, an error panel with a retry button. The five mutable states come from
 * the caller and are also handed to WebViewFactory. Because this composable reads them during
 * composition, any change to them recomposes it and can switch between the two branches. A
 * progress indicator fades in at the top only while isReady is true and no error is shown.
 */
package com.ellato.app.funds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The class keeps no state of its own. What it shows depends only on the caller's state holders,
 * and it writes to them only in the retry handler.
 */
class WebChartContent(
    private val context: android.content.Context,
    private val progressValue: androidx.compose.runtime.MutableIntState,
    private val showError: androidx.compose.runtime.MutableState<Boolean>,
    private val errorMessage: androidx.compose.runtime.MutableState<String>,
    private val isReady: androidx.compose.runtime.MutableState<Boolean>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val url: String
) : ComposeContentFunction {
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        // Padding comes before background, so the white fill covers only the area inside the
        // scaffold padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Switching to the error branch removes the AndroidView from composition. Switching
            // back runs the factory again and so creates a new WebView.
            if (showError.value) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Default.ErrorOutline,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = DepositColors.accent
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Unable to load chart",
                        color = DepositColors.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    val errorMessageValue = errorMessage.value
                    // A blank message falls back to the default text. For example, "" or "   "
                    // shows the network hint, while "Timeout" is shown as it is.
                    val displayMessage = if (errorMessageValue.isBlank()) "Please check your network connection and try again." else errorMessageValue
                    Text(
                        text = displayMessage,
                        color = DepositColors.textSecondary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Retry clears showError so the WebView branch is composed again, and resets
                    // isReady, which hides the progress overlay until it becomes true again. It
                    // also sets loadingState, which the factory and the update action both
                    // receive.
                    androidx.compose.material3.Button(
                        onClick = {
                            showError.value = false
                            isReady.value = false
                            loadingState.value = true
                        },
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(24.dp),
                        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                            containerColor = DepositColors.accent,
                            contentColor = Color.White
                        ),
                        content = ChartComposables.errorButtonContent
                    )
                }
            } else {
                // The WebView factory is only rebuilt when the context or the URL changes
                val factory = remember(context, url) {
                    // Because the factory is remembered with only context and url as keys, it
                    // keeps the state holders it was first given. The caller must therefore pass
                    // the same holders on every recomposition for the factory to see them.
                    WebViewFactory(
                        context = context,
                        progressValue = progressValue,
                        isReady = isReady,
                        showError = showError,
                        errorMessage = errorMessage,
                        loadingState = loadingState,
                        url = url
                    )
                }
                // AndroidView calls the factory only when this branch enters composition. The
                // remembered update action runs after the view is created and again when the state
                // it reads changes.
                AndroidView(
                    factory = factory,
                    modifier = Modifier.fillMaxSize(),
                    update = remember { StateBoundAction(17, loadingState) }
                )
            }
            // The overlay is placed after the if/else so it draws above whichever branch is shown.
            // With isReady true and showError false it is visible. If showError is true it stays
            // hidden, even while ready.
            val readyValue = isReady.value
            val errorValue = showError.value
            AnimatedVisibility(
                visible = readyValue && !errorValue,
                modifier = Modifier.align(Alignment.TopCenter),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ProgressIndicatorContent(progressValue = progressValue)
            }
        }
    }
}
