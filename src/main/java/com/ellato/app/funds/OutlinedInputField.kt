package com.ellato.app.funds

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvatec.sattamatka.ui.screens.funds.FundsViewModel
import com.ellato.app.R
import kotlinx.coroutines.flow.update

object OutlinedInputField {
    /** A form's one-line text field with its label, icon and, when [isError], its message. */
    @Composable
    operator fun invoke(
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        leadingIcon: ImageVector,
        keyboardOptions: KeyboardOptions,
        isError: Boolean = false,
        errorMessage: String? = null,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            leadingIcon = { Icon(leadingIcon, contentDescription = null) },
            isError = isError,
            supportingText = errorMessage?.let { { Text(it) } },
            keyboardOptions = keyboardOptions,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
        )
    }

    /** The bank_details route: [BankDetailsContent] with the snackbars of its checks and its save. */
    @JvmStatic
    @Composable
    fun BankDetailsScreen(onBack: ComposeAction, model: FundsViewModel?) {
        val viewModel = model ?: hiltViewModel()
        val formState = viewModel.uiState.collectAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        LaunchedEffect(formState.value.error) { showErrorSnackbar(formState, snackbarHostState, viewModel) }
        LaunchedEffect(formState.value.bankDetailsSaved) {
            if (formState.value.bankDetailsSaved) {
                snackbarHostState.showSnackbar("Bank details saved")
                viewModel.state.update { it.copy(bankDetailsSaved = false) }
            }
        }
        val content = BankDetailsContent(
            rememberScrollState(), viewModel, formState, rememberCoroutineScope(),
            remember { mutableStateOf("") }, remember { mutableStateOf("") }, snackbarHostState
        )
        Scaffold(topBar = { FundsTopBar(stringResource(R.string.bank_details), onBack) }, snackbarHost = { SnackbarHost(snackbarHostState) }) {
            content(it)
        }
    }
}
