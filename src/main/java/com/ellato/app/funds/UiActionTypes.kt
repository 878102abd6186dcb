@file:OptIn(ExperimentalSerializationApi::class)

package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** Set when a write fails with an IOException (UiActionHandler kind 1). */
class IoErrorTracker {
    var hasIoError = false
}

/** A descriptor's elements by index: [element] adds them (kinds 8 and 12), kinds 7 and 9 print one. */
class DescriptorBuilder {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    companion object {
        fun element(builder: DescriptorBuilder, name: String, descriptor: SerialDescriptor) {
            builder.elementNames += name
            builder.elementDescriptors += descriptor
        }
    }
}

/** A triple's serializer: its elements are "first", "second" and "third" (kind 12). */
class ThreePartSerializer(val first: KSerializer<*>, val second: KSerializer<*>, val third: KSerializer<*>)

/** The key selectors of the lists (kind 11 uses SelectorLambda's kind 11). */
internal typealias ItemKeyFunctions = SelectorLambda

/** A lazy list's key for an index: [key] of the item there. Kind 27 is the only one used. */
class IndexedKeyLambda(@JvmField val kind: Int, private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}

/** A lazy list's content type for an index: none (kind 6, the only one used). */
class ContentTypeLambda(private val items: List<*>, @JvmField val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/**
 * A lazy list's row for an index: the item's text (kind 7, the only one used). A plain
 * four-argument function, since composableLambdaInstance calls its block as one.
 */
class ItemContentLambda(private val items: List<*>, @JvmField val kind: Int) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        (itemRow as ComposableLambda).invoke(items[index], composer, 0)
    }

    private companion object {
        val itemRow: @Composable (Any?) -> Unit = { Text(it.toString(), Modifier.padding(16.dp)) }
    }
}

/** [LazyListScope.items] with its row content built as a [ComposableLambda] (UiActionHandler kind 11), which a cast to a composable type would refuse. */
fun LazyListScope.items(count: Int, key: (Int) -> Any, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType) { index -> itemContent(this, index, currentComposer, 0) }

/** Rows whose key joins two keys, and rows keyed by one (SelectorLambda kinds 1, 5, 6, 11). */
interface DualKeyRow {
    val primaryKey: Any
    val secondaryKey: Any
}
typealias DualKeyEntry = DualKeyRow

interface KeyedRecord {
    val key: Any
}
typealias KeyedEntry = KeyedRecord

/** The receiver of a list builder that adds nothing (SelectorLambda kind 4). */
interface ItemBuilderScope

/** A grey row shown while a list loads (SelectorLambda kind 13). */
object ListPlaceholders {
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = {
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).height(64.dp).background(Color(0xFFE5E7EB), RoundedCornerShape(12.dp)))
    }
}
