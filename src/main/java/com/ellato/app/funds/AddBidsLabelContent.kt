/*
 * Draws the white "Add Bids" label as a ColumnContent, to be used inside a column or button
 * content slot.
 */
package com.ellato.app.funds

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Stateless singleton for the add-bids button content: white "Add Bids" text.
 */
object AddBidsLabelContent : ColumnContent {
    @Composable
    override fun ColumnScope.invoke() {
        Text("Add Bids", color = Color.White)
    }
}
