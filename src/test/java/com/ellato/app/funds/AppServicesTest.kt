/*
 * Checks AppServices built around many different platform objects, each of which it adapts. These
 * include the shared services singleton and preferences, a ViewModel factory and provider for
 * RetainedComponentModel, menu callbacks, hover timing for cascading popups, permission results, a
 * content provider client, a flow's first value and several listeners. Each test wraps one object
 * and asserts on the behavior passed through to it. The activity is built lazily, so tests that
 * never touch it never create it.
 */
package com.ellato.app.funds

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    /**
     * setup takes the activity through create, start and resume before it is used.
     */
    private val activity by lazy { Robolectric.buildActivity(HostActivity::class.java).setup().get() }

    @Test
    fun preferenceStoreIsOneAndClears() {
        // Clearing the static instance makes the next getInstance build a new one; asking with the
        // activity and then with its application yields the same object.
        AppServices.instance = null
        val services = AppServices.getInstance(activity)
        assertSame(services, AppServices.getInstance(activity.application))
        val prefs = (activity.application as MainApplication).appPreferences.prefs
        // commit writes synchronously, so the key is stored before clearPreferences runs.
        prefs.edit().putString("qzmode", "no").commit()
        services.clearPreferences()
        assertFalse(prefs.contains("qzmode"))
    }

    @Test
    fun factoryBuildsTheRetainedComponentThroughTheApp() {
        val factory = AppServices(activity)
        val store = ViewModelStore()
        // The AppServices made from the activity serves as the factory; the three-argument form
        // wraps a ViewModelProvider over the store and exposes it as delegate.
        val provider = AppServices(store, factory, activity.defaultViewModelCreationExtras).delegate as ViewModelProvider
        val model = provider[RetainedComponentModel::class.java]
        // A second lookup returns the instance already held in the store.
        assertSame(model, provider[RetainedComponentModel::class.java])
        assertSame(activity.application, model.component.app)
        assertSame(model.savedStateHolder, model.component.savedStateHolder)
        assertSame(activity.application, model.savedStateHolder.extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
        var cleared = false
        model.addCloseable { cleared = true }
        // Clearing the store closes the closeables added to the model.
        store.clear()
        assertTrue(cleared)
        // Creating the model without creation extras is refused.
        assertThrows(UnsupportedOperationException::class.java) { factory.create(RetainedComponentModel::class.java) }
    }

    @Test
    fun menusCloseOpenSubMenusAndHover() {
        val root = MenuModel()
        val sub = SubMenuModel(root)
        val heard = mutableListOf<String>()
        val presenter = AppServices(MenuPresenter(root, object : MenuCallback {
            override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) { heard += "close $allMenusAreClosing" }
            override fun onOpenSubMenu(subMenu: MenuModel) = (subMenu === sub).also { heard += "open" }
        }))
        // Closing the sub-menu while all menus are closing also closes its root and forwards the
        // call.
        presenter.onCloseMenu(sub, true)
        assertTrue(root.isClosed)
        // Opening the root itself returns false without reaching the callback, which is why heard
        // holds a single open.
        assertFalse(presenter.onOpenSubMenu(root))
        assertTrue(presenter.onOpenSubMenu(sub))
        assertEquals(listOf("close true", "open"), heard)

        val (first, second, third) = List(3) { MenuModel() }
        val popup = CascadingPopup().apply { shownMenus += listOf(ShownMenuInfo(first), ShownMenuInfo(second)) }
        val hover = AppServices(popup)
        val looper = shadowOf(Looper.getMainLooper())
        hover.onItemHoverEnter(first, MenuItemModel(third))
        hover.onItemHoverExit(first, MenuItemModel(third))
        // An enter then an exit on the first menu cancels the pending close, and hovering in a
        // menu that is not shown schedules nothing, so after 300 ms the second menu is still open.
        hover.onItemHoverEnter(MenuModel(), MenuItemModel(third))
        looper.idleFor(Duration.ofMillis(300))
        assertFalse(second.isClosed)
        hover.onItemHoverEnter(first, MenuItemModel(third))
        looper.idleFor(Duration.ofMillis(199))
        assertFalse(second.isClosed)
        looper.idleFor(Duration.ofMillis(1))
        // A hover in the first menu closes the menus after it once 200 ms have passed, not at 199,
        // and then shows the hovered item's sub-menu.
        assertTrue(second.isClosed)
        assertEquals(listOf(first, third), popup.shownMenus.map { it.menu })
    }

    @Test
    fun permissionResultTakesTheOldestLaunch() {
        val heard = mutableListOf<Any>()
        val fragment = object : HostFragment() {
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                heard.addAll(listOf(requestCode, permissions.toList(), grantResults.toList()))
            }
        }
        val host = FragmentHost(FragmentStore(mapOf("f1" to fragment)))
        host.launchedFragments += listOf(LaunchRecord("f1", 7), LaunchRecord("f2", 8))
        // linkedMapOf keeps insertion order, so the permission and result arrays line up: true
        // becomes PERMISSION_GRANTED and false becomes PERMISSION_DENIED.
        AppServices(host).onActivityResult(linkedMapOf(Manifest.permission.CAMERA to true, Manifest.permission.RECORD_AUDIO to false))
        // The result goes to the oldest launch, f1 with request code 7, and only that record is
        // removed.
        assertEquals(listOf("f2"), host.launchedFragments.map { it.who })
        assertEquals(listOf(7, listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            listOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)), heard)
    }

    /**
     * Echoes the selection and its single argument back as one row, so the test sees exactly what
     * queryProvider passed; single throws if more than one argument is given.
     */
    class EchoProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("selection", "arg")).apply { addRow(arrayOf(selection, selectionArgs?.single())) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun providerQueryAndClose() {
        Robolectric.setupContentProvider(EchoProvider::class.java, "echo")
        val client = activity.contentResolver.acquireContentProviderClient("echo")!!
        val services = AppServices(client)
        services.queryProvider(Uri.parse("content://echo/fonts"), null, arrayOf("Roboto"))!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("query = ?", "Roboto"), listOf(it.getString(0), it.getString(1)))
        }
        services.close()
        assertTrue(shadowOf(client).isReleased)
        // Without a client there is no cursor.
        assertNull(AppServices(null).queryProvider(Uri.parse("content://echo/fonts"), null, null))
    }

    @Test
    fun awaitsTheFlowsFirstValue() {
        val source = AppServices(FlowSource(flow { delay(10); emit(7); emit(8) }))
        // The continuation goes straight into awaitFirst; the 10 ms delay forces a real
        // suspension, and the result is the first emission, 7, not 8.
        runBlocking { assertEquals(7, suspendCoroutineUninterceptedOrReturn<Any?> { source.awaitFirst(it) }) }
    }

    @Test
    fun listenersCountDownFinishAndCheckTheView() {
        val latch = CountDownLatch(2)
        // Each onComplete counts the latch down once, from 2 to 0.
        AppServices(latch).apply { onComplete(null); onComplete(null) }
        assertEquals(0, latch.count)
        AppServices(SuccessTarget(PendingOperation(activity))).onSuccess("done")
        assertTrue(activity.isFinishing)
        val fragment = HostFragment()
        val observer = AppServices(fragment)
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
        // With showsDialog off, an owner change is accepted without error, and a null owner is
        // accepted even with it on.
        observer.onChanged(owner)
        fragment.showsDialog = true
        observer.onChanged(null)
        // A dialog fragment that has no view when the owner arrives throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { observer.onChanged(owner) }
        fragment.view = TextView(activity)
        fragment.dialog = Dialog(activity)
        observer.onChanged(owner)
        // Once the fragment has both a view and a dialog, its view becomes the first child of the
        // dialog's content frame.
        assertSame(fragment.view, fragment.dialog!!.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }
}
