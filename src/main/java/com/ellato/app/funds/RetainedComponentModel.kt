package com.ellato.app.funds

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorvatec.sattamatka.`SattaApp_HiltComponents$ActivityRetainedC`

/** The saved state that the retained component and its model share, from the creation [extras]. */
class StateHandleHolder(val extras: CreationExtras)

/** Keeps the activity-retained [component] for as long as the activity's models live. */
class RetainedComponentModel(
    val component: `SattaApp_HiltComponents$ActivityRetainedC`,
    val savedStateHolder: StateHandleHolder,
) : ViewModel()

/** The application of a context. */
object ContextUtils {
    @JvmStatic
    fun getApplication(context: Context): Application = context as? Application ?: context.applicationContext as Application
}
