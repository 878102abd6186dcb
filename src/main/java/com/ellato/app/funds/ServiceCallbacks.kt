package com.ellato.app.funds

import android.app.Activity
import android.app.Dialog
import android.database.Cursor
import android.net.Uri
import android.view.View
import kotlinx.coroutines.flow.Flow
import java.util.ArrayDeque
import kotlin.coroutines.Continuation

/** A request, with its [requestCode], that the fragment with the [who] key launched. */
class LaunchRecord(@JvmField val who: String, @JvmField val requestCode: Int)

/** A host's fragments by their who key. */
class FragmentStore(private val fragments: Map<String, HostFragment>) {
    fun findByWho(who: String) = fragments[who]
}

/** Hosts fragments: the requests they launched, oldest first, and the fragments themselves. */
class FragmentHost(@JvmField val fragmentStore: FragmentStore) {
    @JvmField val launchedFragments = ArrayDeque<LaunchRecord>()
}

/** A fragment that may show its [view] in its [dialog], and hears its permission requests' results. */
open class HostFragment {
    @JvmField var showsDialog = false
    @JvmField var view: View? = null
    @JvmField var dialog: Dialog? = null

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}

/** Queries a content provider with the fixed "query = ?" selection, and lets its client go. */
interface ProviderQuery {
    fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
    fun close()
}

/** Waits for a first value: a suspend function as compiled, taking its continuation. */
interface FlowResultSource {
    fun awaitFirst(continuation: Continuation<Any?>): Any?
}

/** Holds the flow whose first value is awaited. */
class FlowSource(@JvmField val upstream: Flow<Any?>)

/** Hears a status change. */
interface StateListener {
    fun onStatusChanged(value: Int)
}

/** Hears a value change. */
interface ProgressListener {
    fun onValueChanged(value: Int)
}

/** A task's outcome. */
interface TaskResult

/** Hears a task complete, whatever its outcome. */
interface CompleteListener {
    fun onComplete(result: TaskResult?)
}

/** Hears a task succeed. */
interface SuccessListener {
    fun onSuccess(result: Any?)
}

/** An operation whose success finishes its [owner]. */
class PendingOperation(@JvmField val owner: Activity)

/** Holds what a success reaches. */
class SuccessTarget(@JvmField val target: Any?)
