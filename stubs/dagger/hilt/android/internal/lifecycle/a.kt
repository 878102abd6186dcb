/*
 * Stand-in for Hilt's ViewModel factory (no Hilt runtime here), under the short name the
 * destinations' Java writes: it builds each ViewModel with the factory it wraps, the app's.
 */
package dagger.hilt.android.internal.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class a(private val factory: ViewModelProvider.Factory) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = factory.create(modelClass, extras)
}
