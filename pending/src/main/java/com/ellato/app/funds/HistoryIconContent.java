package com.ellato.app.funds;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.HistoryKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.ellato.app.R;

/**
 * Stateless singleton drawing the history icon tinted with DepositColors.iconColor.
 */
public final class HistoryIconContent implements ComposableBlock {
    public static final HistoryIconContent INSTANCE = new HistoryIconContent();
    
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
                ComposerKt.traceEventStart(2022928899, $changed2, 
                        -1, "com.dorvatec.sattamatka.ui" +
                                ".screens.jackpot.ComposableSingletons$JackpotDashboardScreenKt.lambda" +
                                "-4.<anonymous> (JackpotDashboardScreen.kt:69)");
            }
            // The content description comes from a string resource, so it follows the device
            // language.
            IconKt.Icon_ww6aTOc(HistoryKt.getHistory(Icons.INSTANCE.getDefault()), 
                    StringResources_androidKt
                            .stringResource(R.string.history, $composer2, 0), null, 
                    DepositColors.iconColor, $composer2, 3072, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return UnitValue.INSTANCE;
    }
}
