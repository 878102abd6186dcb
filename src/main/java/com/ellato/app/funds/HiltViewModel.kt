package com.ellato.app.funds

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The current ViewModelStoreOwner's [T], built by [MainApplication.viewModelFactory] with that
 * owner's default creation extras (a back-stack entry's carry its route arguments).
 */
@Composable
inline fun <reified T : ViewModel> hiltViewModel(
    owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
): T = viewModel(
    owner,
    factory = (LocalContext.current.applicationContext as MainApplication).viewModelFactory,
    extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty,
)
