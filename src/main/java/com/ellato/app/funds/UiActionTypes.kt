/*
 * Small support types for the UiActionHandler and SelectorLambda kinds: an IO-error flag, element
 * lists for serial descriptors, a holder for three serializers, key interfaces for list rows, and
 * a placeholder row shown while a list loads.
 */
package com.ellato.app.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** Set when a write fails with an IOException (UiActionHandler kind 1). */
class IoErrorTracker {
    /**
     * Starts out false.
     */
    var hasIoError = false
}

/** A descriptor's elements by index: [element] adds them (kinds 8 and 12), kinds 7 and 9 print one. */
class DescriptorBuilder {
    /**
     * The two lists grow together, so one index gives both an element's name and its descriptor.
     */
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    /**
     * An index that was never added throws IndexOutOfBoundsException.
     */
    fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

    companion object {
        /**
         * Appends to both lists in one step, which keeps their indexes lined up.
         */
        fun element(builder: DescriptorBuilder, name: String, descriptor: SerialDescriptor) {
            builder.elementNames += name
            builder.elementDescriptors += descriptor
        }
    }
}

/** A triple's serializer: its elements are "first", "second" and "third" (kind 12). */
class ThreePartSerializer(val first: KSerializer<*>, val second: KSerializer<*>, val third: KSerializer<*>)

/** Rows whose key joins two keys, and rows keyed by one (SelectorLambda kinds 1, 5, 6, 11). */
interface DualKeyRow {
    val primaryKey: Any
    val secondaryKey: Any
}

/**
 * A row keyed by a single value.
 */
interface KeyedRecord {
    val key: Any
}

/** The receiver of a list builder that adds nothing (SelectorLambda kind 4). */
interface ItemBuilderScope

/** A grey row shown while a list loads (SelectorLambda kind 13). */
object ListPlaceholders {
    /**
     * Every placeholder is the same fixed 64dp rounded box; the Int index is ignored.
     */
    val itemContent: @Composable LazyItemScope.(Int) -> Unit = {
        Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).height(64.dp).background(Color(0xFFE5E7EB), RoundedCornerShape(12.dp)))
    }
}
