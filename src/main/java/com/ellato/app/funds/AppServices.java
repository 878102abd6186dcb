/*
 * Routes many unrelated callback, factory and provider interfaces through one class by casting the
 * single `delegate` field to whatever type each method needs. Which methods work on an instance
 * depends on what `delegate` holds: a preference store for the singleton, a ViewModelProvider, a
 * popup, a presenter, a fragment host, a provider client or a latch. Calling a method whose
 * expected type does not match `delegate` fails with a ClassCastException. The static accessors
 * cache one instance backed by a loaded PreferenceStore.
 */
package com.ellato.app.funds;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.dorvatec.sattamatka.RetainedComponentBuilder;
import com.dorvatec.sattamatka.SattaApp_HiltComponents$ActivityRetainedC;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public class AppServices implements MenuCallback, ViewModelProvider.Factory, FlowResultSource, ProviderQuery, MenuHoverListener,
        ActivityResultCallback<Object>, StateListener, Observer<Object>, CompleteListener, SuccessListener, ProgressListener {

    /**
     * Each method casts this to the type it expects, so whoever builds the instance must store the
     * matching object.
     */
    public Object delegate;
    /**
     * Cached singleton, written only inside getOrCreateInstance under the class lock that both
     * static accessors take.
     */
    public static AppServices instance;

    /**
     * Reduces any context to the application context before building or returning the shared
     * instance.
     */
    public static synchronized AppServices getInstance(Context context) {
        return getOrCreateInstance(context.getApplicationContext());
    }

    /**
     * The first call builds the store, initializes it and loads its state; later calls return the
     * cached instance and ignore the argument.
     */
    public static synchronized AppServices getOrCreateInstance(Context applicationContext) {
        if (instance != null) {
            return instance;
        }

        // The int constructor leaves `delegate` null until the store is assigned just below.
        AppServices appServices = new AppServices(0);
        PreferenceStore store = PreferenceStore.from(applicationContext);

        appServices.delegate = store;
        store.initialize();

        store.loadState();

        // Published only after initialize and loadState both return, so if either throws, the next
        // call retries from scratch.
        instance = appServices;
        return appServices;

    }

    /**
     * Starts `delegate` as an AtomicInteger at zero.
     */
    public AppServices() {
        delegate = new AtomicInteger(0);
    }

    public AppServices(Object delegate) {
        this.delegate = delegate;
    }

    public AppServices(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras defaultCreationExtras) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultCreationExtras);
        this.delegate = provider;
    }

    /**
     * The argument is ignored and `delegate` stays null.
     */
    public AppServices(int marker) {
    }

    @Override
    public Object awaitFirst(Continuation<Object> continuation) {
        // delegate must be a FlowSource; waits for the first value of its upstream.
        Flow<Object> upstream = ((FlowSource) delegate).upstream;
        // Returns the first emitted value, or the coroutine suspension marker while waiting; an
        // upstream that completes empty makes `first` throw NoSuchElementException.
        return FlowKt.first(upstream, continuation);
    }

    @Override
    public ViewModel create(Class cls) {
        // Throws for every class, so callers must use the overload that takes CreationExtras.
        throw new UnsupportedOperationException(
                "`Factory.create(String, CreationExtras)` is not implemented. You may " +
                        "need to override the method and provide a custom implementation. " +
                        "Note that using `Factory.create(String)` is not supported and " +
                        "considered an error.");
    }

    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    /**
     * Needs `delegate` to be a HostActivity, and builds a fresh retained component from the
     * application's entry point for each ViewModel it creates.
     */
    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        StateHandleHolder savedStateHolder = new StateHandleHolder(extras);
        RetainedComponentBuilder builder =
                (RetainedComponentBuilder) RuntimeUtils.getEntryPoint(
                        ContextUtils.getApplication(((HostActivity) delegate).getApplicationContext()),
                        ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint.class)
                        .retainedComponentBuilder();
        // This must be set before build() so the component is built with the holder; the same
        // holder is also handed to the model, so both share one saved state.
        builder.savedStateHolder = savedStateHolder;
        SattaApp_HiltComponents$ActivityRetainedC component = builder.build();

        return new RetainedComponentModel(component, savedStateHolder);
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) delegate).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) delegate;
        // A null token clears every pending callback, so a hover cancels tasks queued for any
        // menu.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList<ShownMenuInfo> shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        // Linear search for the hovered menu; with shown menus [A, B, C], hovering B finds index 1
        // and `next` becomes C, hovering C gives `next` null, and an unlisted menu returns without
        // posting.
        int index = 0;
        // Find the position of the hovered menu among the shown menus
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == shownMenus.get(index).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        ShownMenuInfo next = index < shownMenus.size() ? shownMenus.get(index) : null;
        HoverEnterTask task = new HoverEnterTask(this, next, item, menu);
        // Runs the task 200 ms from now on the uptime clock, tagged with the menu so an exit from
        // that menu can cancel it first.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(task, menu, uptime);
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean closeAll) {
        // Closing a submenu closes its root menu, passing false, before the presenter's callback
        // is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((MenuPresenter) delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }

    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        MenuPresenter presenter = (MenuPresenter) delegate;
        MenuModel presenterMenu = presenter.menu;
        // The presenter's own menu is never forwarded as a submenu open; the method returns false
        // for it and whenever no callback is set.
        if (menu == presenterMenu) {
            return false;
        }
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }

        return false;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result must be a permission-to-granted map; each permission at index i pairs with
        // the value at index i, for example {CAMERA=true, RECORD_AUDIO=false} gives
        // [PERMISSION_GRANTED, PERMISSION_DENIED].
        Map<String, Boolean> grants = (Map<String, Boolean>) result;
        String[] permissions = grants.keySet().toArray(new String[0]);
        ArrayList<Boolean> granted = new ArrayList<>();
        granted.addAll(grants.values());
        int[] grantResultsArray = new int[granted.size()];

        for (int i = 0; i < granted.size(); i++) {
            grantResultsArray[i] = granted.get(i) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        FragmentHost host = (FragmentHost) delegate;

        // Takes the oldest launch record and hands the result to the fragment that launched it;
        // with none pending, or that fragment gone, nothing else happens.
        LaunchRecord launch = host.launchedFragments.pollFirst();
        if (launch != null) {
            HostFragment fragment = host.fragmentStore.findByWho(launch.who);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(launch.requestCode, permissions, grantResultsArray);
            }
        }
    }

    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) delegate;
        if (contentProviderClient == null) {
            return null;
        }

        try {
            return contentProviderClient.query(uri, projection, "query = ?",
                    selectionArgs, null, null);
        } catch (RemoteException remoteException) {
            return null;
        }

    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) delegate;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public void onChanged(final Object value) {
        LifecycleOwner owner = (LifecycleOwner) value;
        // A null value is ignored; a non-null one puts the view of a fragment shown as a dialog
        // into its dialog, and throws when that fragment has no view.
        if (owner != null) {
            HostFragment fragment = (HostFragment) delegate;
            if (fragment.showsDialog) {
                if (fragment.view == null) {
                    throw new IllegalStateException("Fragment " + fragment + " did not return a View from onCreateView() or this was called before onCreateView().");
                }
                // Without a dialog, the view is left unattached and nothing throws.
                if (fragment.dialog != null) {
                    fragment.dialog.setContentView(fragment.view);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        PendingOperation operation = (PendingOperation) ((SuccessTarget) delegate).target;
        operation.owner.finish();
    }

    @Override
    public void onComplete(TaskResult result) {
        ((CountDownLatch) delegate).countDown();
    }

    /**
     * Holds both this instance's monitor and the store's lock while queuing the clear; apply()
     * writes to disk asynchronously, so the lock covers only the in-memory edit.
     */
    public synchronized void clearPreferences() {
        PreferenceStore store = (PreferenceStore) delegate;
        ReentrantLock lock = store.lock;
        lock.lock();
        try {
            store.prefs.edit().clear().apply();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onStatusChanged(int value) {
    }

    @Override
    public void onValueChanged(int value) {
    }
}
