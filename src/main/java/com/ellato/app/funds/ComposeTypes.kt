package com.ellato.app.funds

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/** A no-argument callback as the screens take it: a click, a back, a navigation. */
fun interface ComposeAction : () -> Unit

/** A callback that takes the item it was raised for: a URL, a slot, a game. */
fun interface UiInputAction<T> : (T) -> Unit

/** A callback that takes an entry's id, such as the picked game type. */
fun interface UiEntryAction : (String) -> Unit

/** Composable content with no receiver, such as an icon button's icon. */
interface ComposableBlock {
    @Composable
    operator fun invoke()
}

/** Composable content drawn in a column's scope, such as a card's or a sheet's body. */
interface ColumnContent {
    @Composable
    operator fun ColumnScope.invoke()
}

/** A Scaffold's content: drawn inside the padding that the bars leave. */
interface ComposeContentFunction {
    @Composable
    operator fun invoke(padding: PaddingValues)
}
