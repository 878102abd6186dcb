/*
 * Draws the log-in and registration form, and moves on to the signed-in app once an access token
 * appears in the token store. Each field reads from the view model's state flow. Edits go back
 * through the model's setters or by updating that flow directly, and every edit clears the error
 * message. One button drives both steps through the model's submit: it reads Send OTP until the
 * state says an OTP was sent, then Verify OTP, and only in that second step does the OTP field
 * appear. Success is not reported by the model here; the screen notices it when the store's token
 * turns non-null.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvatec.sattamatka.ui.screens.auth.AuthViewModel
import kotlinx.coroutines.flow.update

/**
 * Log in or register: the credentials go first, then the OTP the server sends. The saved session
 * is the sign that the OTP was taken, and [onAuthSuccess] follows it.
 */
@Composable
fun AuthScreen(model: AuthViewModel, onAuthSuccess: ComposeAction) {
    // The screen redraws on every change to the model's state, and all the fields below read from
    // this one snapshot.
    val state by model.state.collectAsState()
    // Reaches the token store through the application object, so this cast needs the app's
    // Application class to be MainApplication.
    val store = (LocalContext.current.applicationContext as MainApplication).tokenManager.store
    // The starting value is the token already held, so a saved session counts from the first frame
    // without waiting for the flow to emit.
    val token by store.accessTokenFlow.collectAsState(store.accessToken.get())
    // Keyed on the token, so the effect reruns only when the token changes; a token that goes back
    // to null does nothing here.
    LaunchedEffect(token) { if (token != null) onAuthSuccess() }

    val register = state.mode == AuthMode.REGISTER
    Column(
        Modifier.fillMaxSize().background(DepositColors.background).windowInsetsPadding(WindowInsets.systemBars)
            .verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(if (register) "Create Account" else "Welcome Back", Modifier.fillMaxWidth(), color = TextDark, fontSize = 24.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Row(Modifier.fillMaxWidth().background(DepositColors.surface, RoundedCornerShape(12.dp))) {
            // Each tab is a triple of its label, whether it is selected, and the model method that
            // switches to its mode; the selected tab is filled with the primary colour.
            for ((label, on, show) in listOf(Triple("Login", !register, model::showLogin), Triple("Register", register, model::showRegister))) {
                Text(label, Modifier.weight(1f).background(if (on) PrimaryColor else Color.Transparent, RoundedCornerShape(12.dp))
                    .clickable { show() }.padding(12.dp), color = if (on) Color.White else TextDark, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
            }
        }
        val digits = KeyboardOptions(keyboardType = KeyboardType.Number)
        // The model has no username setter, so the state flow is updated directly here.
        OutlinedTextField(state.username, { v -> model.state.update { it.copy(username = v, errorMessage = null) } }, Modifier.fillMaxWidth(),
            label = { Text("Username") }, singleLine = true)
        OutlinedTextField(state.mobile, model::setMobileNumber, Modifier.fillMaxWidth(), label = { Text("Mobile Number") }, singleLine = true, keyboardOptions = digits)
        OutlinedTextField(state.password, model::setPassword, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))
        // Only register mode shows the referral code field.
        if (register) OutlinedTextField(state.referralCode, { v -> model.state.update { it.copy(referralCode = v, errorMessage = null) } },
            Modifier.fillMaxWidth(), label = { Text("Referral Code (optional)") }, singleLine = true)
        if (state.isOtpSent) {
            Text("Enter the OTP sent to ${state.mobile}", color = DepositColors.textSecondary, fontSize = 13.sp)
            // Keeps only digits, and at most six of them, so pasting "12-34 567" leaves 123456.
            OutlinedTextField(state.otp, { v -> model.state.update { it.copy(otp = v.filter(Char::isDigit).take(6), errorMessage = null) } },
                Modifier.fillMaxWidth(), label = { Text("OTP") }, singleLine = true, keyboardOptions = digits)
        }
        state.errorMessage?.let { Text(it, color = bannerColor, fontWeight = FontWeight.SemiBold) }
        // The same button sends either the credentials or the OTP; the model's submit decides
        // which, and the label follows isOtpSent.
        Button(onClick = model::submit, Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)) {
            Text(if (state.isOtpSent) "Verify OTP" else "Send OTP", fontWeight = FontWeight.Bold)
        }
    }
}
