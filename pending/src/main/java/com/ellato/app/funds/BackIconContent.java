package com.ellato.app.funds;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

/**
 * Stateless singleton drawing a black back arrow with "Back" as its content description.
 */
public final class BackIconContent implements ComposableBlock {
    public static final BackIconContent INSTANCE = new BackIconContent();
    
    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer $composer2 = (Composer) $composer;
        int $changed2 = ((Number) $changed).intValue();
        // Skips the body when the changed flags mark inputs as unchanged and the composer allows
        // skipping.
        if (($changed2 & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2143492163, 
                        $changed2, -1, "com.dorvatec" +
                                ".sattamatka.ui.screens.bid.ComposableSingletons$DpMotorBetScreenKt.l" +
                                "ambda-1.<anonymous> (DpMotorBetScreen.kt:108)");
            }
            // The auto-mirrored arrow flips in right-to-left layouts.
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), 
                    "Back", null, Color.Companion.getBlack_0d7_KjU(), $composer2, 3120, 
                    4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return UnitValue.INSTANCE;
    }
}
