/*
 * Hands Compose screens the application's own ViewModel factory. It reads the current context from
 * the composition, takes that context's application object, and returns the factory the
 * application holds.
 */
package com.ellato.app.funds;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** The factory the destinations build their ViewModels with: the app's, as hiltViewModel() uses it. */
public final class HiltViewModelFactoryHelper {
    public static ViewModelProvider.Factory createHiltFactory(ViewModelStoreOwner owner, Composer composer) {
        // The cast requires the application context to be a MainApplication; any other application
        // class throws ClassCastException here.
        MainApplication app = (MainApplication) AndroidCompositionLocals_androidKt.getLocalContext().getCurrent(composer, 0).getApplicationContext();
        return app.getViewModelFactory();
    }
}
