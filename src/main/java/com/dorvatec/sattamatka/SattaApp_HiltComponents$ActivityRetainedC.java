package com.dorvatec.sattamatka;

import com.ellato.app.funds.MainApplication;
import com.ellato.app.funds.StateHandleHolder;

/**
 * The activity-retained component: the app's singletons and the saved-state holder it was built
 * with. A top-level class whose name holds the `$`, as AppServices writes it.
 */
public final class SattaApp_HiltComponents$ActivityRetainedC {
    public final MainApplication app;
    public final StateHandleHolder savedStateHolder;

    public SattaApp_HiltComponents$ActivityRetainedC(MainApplication app, StateHandleHolder savedStateHolder) {
        this.app = app;
        this.savedStateHolder = savedStateHolder;
    }
}
