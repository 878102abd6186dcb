package com.ellato.app.funds;

/** Hilt's entry-point lookup, under the name the Java calls. */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    /** The application as the given entry point: the application itself is the component. */
    public static <T> T getEntryPoint(Object application, Class<T> entryPoint) {
        return entryPoint.cast(application);
    }
}
