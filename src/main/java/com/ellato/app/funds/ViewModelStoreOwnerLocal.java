package com.ellato.app.funds;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

/** The composition's current ViewModelStoreOwner (a back-stack entry, else the activity), or null. */
public final class ViewModelStoreOwnerLocal {
    public static ViewModelStoreOwner current(Composer composer, int changed) {
        return LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, changed);
    }
}
