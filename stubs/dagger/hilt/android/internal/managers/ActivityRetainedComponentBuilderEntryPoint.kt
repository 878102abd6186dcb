/*
 * Stand-in for Hilt's entry point to the activity-retained component's builder (no Hilt runtime
 * here): the application implements it. A top-level type whose name holds the `$`, so that the
 * Java that writes it that way compiles unchanged.
 */
package dagger.hilt.android.internal.managers

interface `ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint` {
    fun retainedComponentBuilder(): Any
}
