package com.dorvatec.sattamatka

import com.ellato.app.funds.MainApplication
import com.ellato.app.funds.StateHandleHolder

/** Builds the activity-retained component over the app's singletons, with the saved-state holder that it is given. */
class RetainedComponentBuilder(private val app: MainApplication) {
    @JvmField var savedStateHolder: StateHandleHolder? = null

    fun build() = `SattaApp_HiltComponents$ActivityRetainedC`(app, savedStateHolder)
}
