package com.ellato.app.funds;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

/**
 * Stateless singleton for the add-bids button content: white "Add Bids" text.
 */
public final class AddBidsLabelContent implements ColumnContent {
    public static final AddBidsLabelContent INSTANCE = new AddBidsLabelContent();
    
    @Override
    public final Object invoke(Object $this$Button, Object $composer, Object $changed) {
        RowScope rowScope = (RowScope) $this$Button;
        Composer $composer2 = (Composer) $composer;
        int $changed2 = ((Number) $changed).intValue();
        RuntimeUtils.checkNotNullParam(rowScope, "$this$Button");
        // Skips the body when the changed flags mark inputs as unchanged and the composer allows
        // skipping.
        if (($changed2 & 17) == 16 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            // Trace start and end are paired; end runs only under the same check as start.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-58153558, $changed2, -1,
                        "com.dorvatec.sattamatka.ui.screens.bid.ComposableSingletons$BidEntryScreenKt" +
                                ".lambda-3.<anonymous> (BidEntryScreen.kt:213)");
            }
            TextKt.Text__4IGK_g("Add Bids", null, Color.Companion.getWhite_0d7_KjU(), 0L,
                    null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, $composer2, 
                    384 | 6, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return UnitValue.INSTANCE;
    }
}
