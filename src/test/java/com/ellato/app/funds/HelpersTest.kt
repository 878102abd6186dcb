/*
 * Checks small support pieces used elsewhere: a thread factory, display cutout construction, the
 * auth token store, the play button label, a coroutine-context selector and class supplier, an
 * emoji variation tracker reading flatbuffer-style metadata, a key-value source reader, the main
 * dispatcher loader, a transition seek effect and a conflated state collector. Most tests build
 * one object, drive it once and assert its state. The token store and source reader tests open
 * fresh instances on the same storage to show that values persist. The table helper builds a small
 * little-endian buffer so the tracker sees a chosen field as present or absent.
 */
package com.ellato.app.funds

import android.graphics.Insets
import android.graphics.Rect
import android.os.Looper
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.material3.Button
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.rememberTransition
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.withTimeout
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun namedThreadFactoryNamesEveryThreadAtMaxPriority() {
        val thread = NamedThreadFactory("emoji-loader").newThread {}
        assertEquals("emoji-loader", thread.name)
        assertEquals(Thread.MAX_PRIORITY, thread.priority)
    }

    @Test
    fun displayCutoutKeepsWaterfallInsets() {
        val waterfall = Insets.of(1, 2, 3, 4)
        // The waterfall insets passed in must come back unchanged.
        val cutout = DisplayCutoutHelper.createDisplayCutout(Insets.NONE, Rect(), Rect(0, 0, 10, 5), Rect(), Rect(), waterfall)
        assertEquals(waterfall, DisplayCutoutHelper.getWaterfallInsets(cutout))
    }

    @Test
    fun authTokenStoreSavesRestoresAndClearsTheSession() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Saves through one instance and reads through a new one, so the session must be
        // persisted, not just held in memory.
        AuthTokenStore(context).saveSession("tok", 7L, "9876543210", "Asha")
        val restored = AuthTokenStore(context)
        assertEquals("tok", restored.accessToken.get())
        assertEquals(7L, restored.userIdFlow.replayCache.single())
        assertEquals("Asha", restored.fullNameFlow.replayCache.single())
        // After clearSession a fresh instance reads a null token and a null user id.
        restored.clearSession()
        val cleared = AuthTokenStore(context)
        assertNull(cleared.accessToken.get())
        assertNull(cleared.userIdFlow.replayCache.single())
    }

    @Test
    fun playButtonShowsItsLabel() {
        compose.setContent { Button(onClick = {}, content = PlayButtonContent) }
        compose.onNodeWithText("FUN JODI").assertIsDisplayed()
    }

    @Test
    fun selectorKindThreeGivesAContextElementsKeyAndClassSupplierIsABaseSupplier() {
        val contextKey = object : CoroutineContext.Key<CoroutineContext.Element> {}
        val item: CoroutineContext = object : CoroutineContext.Element { override val key = contextKey }
        // SelectorLambda(3) applied to a context element returns that element's key.
        assertEquals(contextKey, SelectorLambda(3)(item))
        val supplier: BaseSupplier = object : ClassSupplier { override fun getType() = String::class.java }
        // A ClassSupplier held as a BaseSupplier still exposes getType, readable as the type
        // property.
        assertEquals(String::class.java, (supplier as ClassSupplier).type)
    }

    /** A flatbuffer table whose vtable holds [fields] (field offsets), with [byte] at offset 8. */
    private fun table(vararg fields: Int, byte: Int): MetadataTable {
        val bb = ByteBuffer.allocate(64).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // Flatbuffer vtables begin with two shorts, the vtable size and the table size, followed
        // by one short offset per field. Two fields give 4 + 2 × 2 = 8 bytes.
        val vtableSize = 4 + 2 * fields.size
        bb.putShort(0, vtableSize.toShort()).putShort(2, 12)
        fields.forEachIndexed { i, f -> bb.putShort(4 + 2 * i, f.toShort()) }
        val position = 16
        // The table begins with a signed offset back to its vtable. Here 16 − 16 = 0, so it points
        // at the vtable written at position 0. The byte lands at 16 + 8 = 24.
        bb.putInt(position, position).put(position + 8, byte.toByte())
        return MetadataTable(bb, position)
    }

    @Test
    fun emojiTrackerReadsTheStyleFieldOrTheVariationSelector() {
        // The second vtable entry, offset 8, points at the byte, so a value of 1 means the style
        // field is set.
        val tracker = EmojiVariationTracker(EmojiTrieNode(EmojiTrieNode.EmojiData(table(0, 8, byte = 1))))
        assertTrue(tracker.hasVariationSelector())
        val plain = EmojiVariationTracker(EmojiTrieNode(EmojiTrieNode.EmojiData(table(0, 8, byte = 0))))
        assertFalse(plain.hasVariationSelector())
        // A vtable with only one entry leaves the second field absent, so it reads as unset
        // whatever the byte holds.
        val absent = EmojiVariationTracker(EmojiTrieNode(EmojiTrieNode.EmojiData(table(0, byte = 1))))
        assertFalse(absent.hasVariationSelector())
        // The variation selector code point alone also makes the tracker report a selector.
        absent.lastCodePoint = 0xFE0F
        assertTrue(absent.hasVariationSelector())
        absent.state = 2; absent.count = 3; absent.current = EmojiTrieNode(null)
        // reset returns state to 1, count to 0 and current to the root node.
        absent.reset()
        assertEquals(1, absent.state); assertEquals(0, absent.count); assertEquals(absent.root, absent.current)
    }

    @Test
    fun sourceReaderDecodesMissingFileAndRefusesAfterClose() = runBlocking {
        val fs = FileSystem.SYSTEM
        val dir = kotlin.io.path.createTempDirectory().toOkioPath()
        fs.write(dir / "prefs") { writeUtf8("lang=hi\ntheme=dark\n") }
        val reader = SourceReader(fs, dir / "prefs")
        // Each "key=value" line becomes one map entry.
        assertEquals(mapOf("lang" to "hi", "theme" to "dark"), reader.readSource().values)
        val missing = SourceReader(fs, dir / "none").readSource()
        // A missing file gives an empty, frozen result instead of an error.
        assertTrue(missing.frozen); assertTrue(missing.values.isEmpty())
        reader.close()
        // After close, a further read fails with this message.
        val error = runCatching { reader.readSource() }.exceptionOrNull()
        assertEquals("This scope has already been closed.", error?.message)
    }

    @Test
    fun mainDispatcherLoaderRunsOnTheMainLooper() {
        var ranOn: Looper? = null
        // The launched block runs only when the shadow main looper is idled, which proves it was
        // posted to the main looper.
        CoroutineScope(MainDispatcherLoader.dispatcher).launch { ranOn = Looper.myLooper() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)
        val missing = createMissingDispatcher(RuntimeException("no main"))
        // The missing dispatcher fails on first use, and the exception's cause carries the message
        // it was given.
        assertEquals("no main", runCatching { missing.isDispatchNeeded(Dispatchers.Default) }.exceptionOrNull()?.cause?.message)
    }

    @Test
    fun transitionSeekEffectSnapsAtZeroAndIgnoresNegativeProgress() {
        val home = TransitionTarget("home")
        val chart = TransitionTarget("chart")
        val state = SeekableTransitionState(home)
        // Progress is Compose state and keys the LaunchedEffect, so each change reruns the seek
        // effect.
        var progress by mutableStateOf(-1f)
        compose.setContent {
            rememberTransition(state)
            LaunchedEffect(progress) { TransitionSeekEffect(progress, state, chart).run() }
        }
        compose.waitForIdle()
        // A negative progress leaves the transition where it was.
        assertEquals(home, state.currentState)
        progress = 0f
        compose.waitForIdle()
        // A progress of 0 snaps the state to the target.
        assertEquals(chart, state.currentState)
    }

    @Test
    fun conflatedCollectorWaitsForReadinessThenFollowsUpdates() = runBlocking {
        var stored = "first"
        // The controller reads the value through the lambda, so changing stored changes what the
        // next update delivers.
        val controller = StateSyncController { stored }
        val job = launch(Dispatchers.Default) { ConflatedFlowCollector(controller)() }
        controller.stateHolder().updates.tryEmit(Unit)
        // An update sent before readiness completes leaves the state null.
        assertNull(controller.state.value)
        controller.readiness.deferred.complete(Unit)
        withTimeout(5_000) {
            // Waits for the collector to subscribe, so the later emit is not sent before anyone is
            // listening.
            while (controller.stateHolder().updates.subscriptionCount.value == 0) kotlinx.coroutines.delay(10)
            stored = "second"
            controller.stateHolder().updates.emit(Unit)
            controller.state.first { it == "second" }
        }
        // The collector never finishes on its own, so it is cancelled.
        job.cancel()
    }
}
