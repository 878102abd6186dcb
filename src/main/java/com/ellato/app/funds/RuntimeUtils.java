package com.ellato.app.funds;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's runtime checks and Hilt's entry-point lookup, under the names the Java calls. */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    public static void checkNotNullParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** The application as the given entry point: the application itself is the component. */
    public static <T> T getEntryPoint(Object application, Class<T> entryPoint) {
        return entryPoint.cast(application);
    }
}
