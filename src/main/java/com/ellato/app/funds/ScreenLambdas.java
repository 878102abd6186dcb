/*
 * Holds two composable lambdas that are created once when the class loads and wrap the header and
 * footer content; false marks them as not tracked by the Compose runtime.
 */
package com.ellato.app.funds;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenLambdas {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(-1517561217, false, ScreenContents.header);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-607515043, false, FooterContent.INSTANCE);
}
