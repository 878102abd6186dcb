package com.ellato.app.funds;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;

import dagger.hilt.android.internal.lifecycle.a;

/** The factory the destinations build their ViewModels with: the app's, as hiltViewModel() uses it. */
public final class HiltViewModelFactoryHelper {
    public static a createHiltFactory(ViewModelStoreOwner owner, Composer composer) {
        MainApplication app = (MainApplication) AndroidCompositionLocals_androidKt.getLocalContext().getCurrent(composer, 0).getApplicationContext();
        return new a(app.getViewModelFactory());
    }
}
