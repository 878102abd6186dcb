/*
 * Shows one navigation destination per instance: the navigation host calls invoke with an animated
 * content scope, a back stack entry, a Composer and a change-flag number, and the fixed routeIndex
 * picks which screen composable runs. Nearly every branch first builds that screen's callbacks
 * from the shared viewModel and caches them in the Composer's remembered slots inside a replace
 * group. Recompositions then hand the screen the same callback objects until the viewModel
 * reference changes, or, in a few branches, a base string or route argument changes. Destinations
 * with route arguments read them from the entry's argument bundle, substitute defaults when they
 * are absent and URL-decode text before passing it on. Trace events bracket each branch while a
 * Compose trace is running, and any throwable, checked decoding errors included, leaves invoke
 * unchanged through sneakyThrow.
 */
package com.ellato.app.funds;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Content of the nav graph destinations; {@link #routeIndex} selects which destination is shown.
 */
public final class RouteContent implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Set once at construction and never reassigned. Values 0 to 17 select a numbered branch of
     * invoke. Any other value, negatives included, falls to the default branch, which shows the
     * market game-type selection screen.
     */
    public final int routeIndex;
    /**
     * Captured by every callback built in invoke, and passed straight to the dashboard in branch
     * 4. Cached callbacks are rebuilt only when the Composer reports that this reference differs
     * from the one recorded at the previous composition.
     */
    public final AppViewModel viewModel;

    /**
     * Stores both values as given, with no checks. One instance therefore serves a single
     * destination for its whole lifetime.
     */
    public RouteContent(AppViewModel viewModel, int routeIndex) {
        this.routeIndex = routeIndex;
        this.viewModel = viewModel;
    }

    /**
     * The host calls this on each composition and recomposition of the destination. The four
     * arguments arrive untyped, and every branch casts them to AnimatedContentScope,
     * BackStackEntry, Composer and Number, so an argument of any other type raises
     * ClassCastException. Every branch returns Unit.
     */
    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        // The try wraps every branch so that the checked exception declared by URLDecoder.decode
        // in branches 9, 13 and 17 can escape a method that declares none.
        try {
            // Fallback text for optional string arguments. Branches 9, 13 and 17 overwrite it only
            // when the bundle holds a non-null value, so a missing argument decodes to an empty
            // string. Only one branch runs per call, so this variable never carries text from one
            // destination to another.
            String argText = "";
            // Local copy read by each branch; the branch-4 call reads the field directly, which
            // refers to the same object.
            AppViewModel viewModel = this.viewModel;
            Unit unit = Unit.INSTANCE;
            switch (routeIndex) {
                // Notices destination: caches one RouteLambda callback and hands it to the notices
                // screen.
                case 0: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    // The returned flags are used in this method only as the second argument to
                    // traceEventStart; the scope and entry are passed in together with their
                    // labels.
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    // Trace start and trace end are each guarded by the same isTraceInProgress
                    // check. When tracing is off, neither runs and the branch costs only the two
                    // checks.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1319894246, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:657)");
                    }
                    // The remembered slots read below belong to this group and are matched by
                    // position. Adding, removing or reordering remember steps between this call
                    // and endReplaceGroup changes which cached object each step receives on the
                    // next recomposition.
                    composer.startReplaceGroup(-812510076);
                    // changedInstance compares by reference with the value stored at the previous
                    // composition and records the current one in its own slot, before
                    // rememberedValue reads the next slot.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    // On first composition the slot holds the Empty marker, so a new callback is
                    // built and stored. On a later recomposition with the same viewModel,
                    // changedInstance is false and the slot holds that callback, so the screen
                    // receives the identical object.
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // The second constructor argument selects which behaviour this RouteLambda
                        // performs against the view model; each branch passes its own number.
                        remembered = new RouteLambda(viewModel, 15);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    // The group is closed before the screen is called, so the screen's own slots
                    // are not counted inside it.
                    composer.endReplaceGroup();
                    // The screen receives the cached callback; null and 0 fill its remaining
                    // parameters.
                    NoticesScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Onboarding destination: caches two RouteLambda callbacks, numbers 16 and 17, and
                // passes them to the onboarding screen in that order.
                case 1: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2023757221, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:662)");
                    }
                    composer.startReplaceGroup(-812504028);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 16);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    // The result of this helper plays the same role as changedInstance above:
                    // true, or an empty slot, forces a fresh callback to be built. The number is a
                    // fixed key for this call site.
                    boolean changedSecond = ComposeRemember.changedWithKey(composer, -812501681, viewModel);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedSecond || rememberedSecond == Composer.Companion.getEmpty()) {
                        rememberedSecond = new RouteLambda(viewModel, 17);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    // The first and second callbacks come from separate slots, so each survives
                    // recomposition independently.
                    ComposeAction secondAction = (ComposeAction) rememberedSecond;
                    composer.endReplaceGroup();
                    // Argument order matters here: the callback built with 16 comes first and the
                    // one built with 17 second.
                    OnboardingScreen.content(action, secondAction, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Account statement destination: one cached RouteLambda, number 18.
                case 2: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-328873487, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:673)");
                    }
                    composer.startReplaceGroup(-812492892);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 18);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // null and 0 fill the parameters after the callback, as in the other
                    // single-callback branches.
                    AccountStatementScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Win history destination: one cached RouteLambda, number 19.
                case 3: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1032736462, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:678)");
                    }
                    composer.startReplaceGroup(-812487804);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 19);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    WinHistoryScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Dashboard destination. This is the one branch that caches nothing and opens no
                // replace group. It passes the view model itself to the dashboard shell, with null
                // for three further parameters, so the shell builds whatever it needs from the
                // view model directly.
                case 4: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-299656125, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:292)");
                    }
                    // Reads the field rather than the local copy; both hold the same reference.
                    DashboardShell.content(this.viewModel, null, null, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Game rates destination: one cached RouteLambda, number 20.
                case 5: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1736599437, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:681)");
                    }
                    composer.startReplaceGroup(-812484028);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 20);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    GameRatesScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Terms destination: one cached RouteLambda, number 21. This screen takes only the
                // callback, the Composer and the flags.
                case 6: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1854504884, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:684)");
                    }
                    composer.startReplaceGroup(-812480188);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 21);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // TermsScreen.content has no trailing null parameter, unlike most screens
                    // called here.
                    TermsScreen.content(action, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Market chart destination. It caches a RouteLambda (22) and a RouteInputAction
                // (2) in one group; the entry is labelled backStackEntry when the flags are
                // computed.
                case 7: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "backStackEntry");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1150641909, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:695)");
                    }
                    BaseBundle bundle = backStackEntry.getArguments();
                    if (bundle != null) {
                        bundle.getLong("marketId");
                    }
                    BaseBundle secondBundle = backStackEntry.getArguments();
                    if (secondBundle != null) {
                        secondBundle.getString("marketName");
                    }
                    // Both callbacks below depend only on the viewModel reference.
                    composer.startReplaceGroup(-812460956);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 22);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    // Second slot in this group, checked with its own fixed key.
                    boolean changedSecond = ComposeRemember.changedWithKey(composer, -812458833, viewModel);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedSecond || rememberedSecond == Composer.Companion.getEmpty()) {
                        // RouteInputAction and RouteLambda are distinct callback types. The number
                        // given to each picks the action inside that type, so the same number in
                        // both does not name the same action.
                        rememberedSecond = new RouteInputAction(viewModel, 2);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    // The second cached object is cast to UiInputAction, not ComposeAction,
                    // because it comes from RouteInputAction.
                    UiInputAction inputAction = (UiInputAction) rememberedSecond;
                    composer.endReplaceGroup();
                    // Receives the plain action first and the input action second.
                    MarketChartScreen.content(action, inputAction, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Starline destination: four callbacks in two replace groups, the last of which
                // also depends on a base string.
                case 8: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(446778934, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:708)");
                    }
                    // trimEnd removes every trailing slash, so the text ends just before the final
                    // '/'. It is recomputed on each composition, but equal content means the
                    // Composer sees no change below.
                    String baseUrl = StringsKt.trimEnd("https://games-portal.example/", '/');
                    // This first group holds three callbacks, each keyed only on the viewModel
                    // reference.
                    composer.startReplaceGroup(-812444833);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // RouteInputAction numbers form their own range; 3 selects a different
                        // action from RouteLambda 3.
                        remembered = new RouteInputAction(viewModel, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    UiInputAction inputAction = (UiInputAction) remembered;
                    // Each later callback in the group uses its own key, so its cache is checked
                    // separately from the first.
                    boolean changedSecond = ComposeRemember.changedWithKey(composer, -812438858, viewModel);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedSecond || rememberedSecond == Composer.Companion.getEmpty()) {
                        rememberedSecond = new RouteLambda(viewModel, 23);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    ComposeAction action = (ComposeAction) rememberedSecond;
                    // Third slot in the same group; it is rebuilt under the same condition as the
                    // second.
                    boolean changedThird = ComposeRemember.changedWithKey(composer, -812436412, viewModel);
                    Object rememberedThird = composer.rememberedValue();
                    if (changedThird || rememberedThird == Composer.Companion.getEmpty()) {
                        rememberedThird = new RouteLambda(viewModel, 24);
                        composer.updateRememberedValue(rememberedThird);
                    }
                    ComposeAction secondAction = (ComposeAction) rememberedThird;
                    composer.endReplaceGroup();
                    // This second group keeps the base-string callback apart from the
                    // view-model-only callbacks above.
                    composer.startReplaceGroup(-812434177);
                    // The non-short-circuit | makes both checks always run and record their
                    // values. With ||, a true first result would skip the second check and shift
                    // the slot that rememberedValue reads. Example: base text unchanged (equals
                    // gives false) but a new viewModel (true) yields true, so a new TaggedAction
                    // is built.
                    boolean changedAny = composer.changed(baseUrl) | composer.changedInstance(viewModel);
                    Object rememberedFourth = composer.rememberedValue();
                    if (changedAny || rememberedFourth == Composer.Companion.getEmpty()) {
                        // TaggedAction captures both the trimmed base text and the viewModel; 13
                        // is its selector value.
                        rememberedFourth = new TaggedAction(13, baseUrl, viewModel);
                        composer.updateRememberedValue(rememberedFourth);
                    }
                    ComposeAction thirdAction = (ComposeAction) rememberedFourth;
                    composer.endReplaceGroup();
                    // Parameter order: input action, the two RouteLambda callbacks (23 then 24),
                    // then the TaggedAction; null and 0 follow.
                    StarlineScreen.content(inputAction, action, secondAction, thirdAction, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Slot destination. It reads a numeric slotId and a URL-encoded slotTime from the
                // entry, then caches one RouteLambda, number 25.
                case 9: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "backStackEntry");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-257084041, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:729)");
                    }
                    BaseBundle bundle = backStackEntry.getArguments();
                    // A missing bundle yields 0. Bundle.getLong also returns 0 when the key is
                    // absent, so both cases give slot 0.
                    long slotId = bundle != null ? bundle.getLong("slotId") : 0L;
                    BaseBundle secondBundle = backStackEntry.getArguments();
                    if (secondBundle != null) {
                        String string = secondBundle.getString("slotTime");
                        if (string != null) {
                            argText = string;
                        }
                    }
                    // URLDecoder turns each %XX escape into a byte, read as UTF-8, and turns '+'
                    // into a space, so "10%3A30+AM" becomes "10:30 AM". A malformed escape such as
                    // "%G1" throws IllegalArgumentException, which leaves invoke through the catch
                    // below.
                    String slotTime = URLDecoder.decode(argText, "UTF-8");
                    // decode returns a non-null string for non-null input, and argText is never
                    // null, so this check passes.
                    Intrinsics.checkNotNull(slotTime);
                    composer.startReplaceGroup(-812406844);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 25);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // The decoded time, not the raw argument, reaches the screen together with the
                    // slot id.
                    SlotScreen.content(slotId, slotTime, action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Bid history destination: one cached RouteLambda, number 26.
                case 10: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-960947016, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:742)");
                    }
                    composer.startReplaceGroup(-812401916);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 26);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // bidHistory takes an extra int after the callback, given as 0 here, before
                    // the null and the flags.
                    HistoryScreens.bidHistory(action, 0, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Fund history destination: one cached RouteLambda, number 27.
                case 11: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1664809991, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:746)");
                    }
                    composer.startReplaceGroup(-812397212);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new RouteLambda(viewModel, 27);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    HistoryScreens.fundHistory(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Jackpot destination. It is built like branch 8: three view-model callbacks in
                // one group, then a callback tied to the trimmed base text in a second group. Here
                // the first and last callbacks are input actions.
                case 12: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1926294330, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:752)");
                    }
                    // Same trimming as branch 8; equal content across compositions keeps the
                    // second group's cache valid.
                    String baseUrl = StringsKt.trimEnd("https://games-portal.example/", '/');
                    composer.startReplaceGroup(-812386042);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // RouteInputAction 4 supplies the first, input-taking callback.
                        remembered = new RouteInputAction(viewModel, 4);
                        composer.updateRememberedValue(remembered);
                    }
                    UiInputAction inputAction = (UiInputAction) remembered;
                    // Second slot of the first group; it holds RouteLambda 28.
                    boolean changedSecond = ComposeRemember.changedWithKey(composer, -812379851, viewModel);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedSecond || rememberedSecond == Composer.Companion.getEmpty()) {
                        rememberedSecond = new RouteLambda(viewModel, 28);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    ComposeAction action = (ComposeAction) rememberedSecond;
                    // Third slot of the first group; it holds RouteLambda 29.
                    boolean changedThird = ComposeRemember.changedWithKey(composer, -812377436, viewModel);
                    Object rememberedThird = composer.rememberedValue();
                    if (changedThird || rememberedThird == Composer.Companion.getEmpty()) {
                        rememberedThird = new RouteLambda(viewModel, 29);
                        composer.updateRememberedValue(rememberedThird);
                    }
                    ComposeAction secondAction = (ComposeAction) rememberedThird;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-812374897);
                    // As in branch 8, | rather than || keeps both change checks, and their slots,
                    // running on every composition.
                    boolean changedAny = composer.changed(baseUrl) | composer.changedInstance(viewModel);
                    Object rememberedFourth = composer.rememberedValue();
                    if (changedAny || rememberedFourth == Composer.Companion.getEmpty()) {
                        // BaseUrlInputAction takes the base text and the view model and is stored
                        // as a UiInputAction.
                        rememberedFourth = new BaseUrlInputAction(baseUrl, viewModel);
                        composer.updateRememberedValue(rememberedFourth);
                    }
                    UiInputAction secondInputAction = (UiInputAction) rememberedFourth;
                    composer.endReplaceGroup();
                    // Order: RouteInputAction 4, RouteLambda 28, RouteLambda 29, then the
                    // base-text input action.
                    JackpotScreen.content(inputAction, action, secondAction, secondInputAction, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Game destination: reads gameId and a URL-encoded gameName, then caches a single
                // ExtraRouteAction.
                case 13: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "backStackEntry");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-673789232, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:778)");
                    }
                    BaseBundle bundle = backStackEntry.getArguments();
                    // No bundle, or no gameId key, both give 0.
                    long gameId = bundle != null ? bundle.getLong("gameId") : 0L;
                    BaseBundle secondBundle = backStackEntry.getArguments();
                    if (secondBundle != null) {
                        String string = secondBundle.getString("gameName");
                        if (string != null) {
                            argText = string;
                        }
                    }
                    // A missing name decodes from the empty string to an empty string; "Top+Pick"
                    // would become "Top Pick".
                    String gameName = URLDecoder.decode(argText, "UTF-8");
                    // Passes for the same reason as in the slot branch: decode of non-null text is
                    // non-null.
                    Intrinsics.checkNotNull(gameName);
                    composer.startReplaceGroup(-812337820);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // ExtraRouteAction numbers are a separate range from RouteLambda numbers;
                        // 0 here is not RouteLambda 0.
                        remembered = new ExtraRouteAction(viewModel, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // The screen receives the id, the decoded name and the callback.
                    GameScreen.content(gameId, gameName, action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Change password destination: one cached ExtraRouteAction, number 1.
                case 14: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1377652207, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:791)");
                    }
                    composer.startReplaceGroup(-812332956);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ExtraRouteAction(viewModel, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    ChangePasswordScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Starline history destination: one cached ExtraRouteAction, number 2.
                case 15: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2081515182, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:795)");
                    }
                    composer.startReplaceGroup(-812329212);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ExtraRouteAction(viewModel, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    StarlineHistoryScreen.content(action, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Jackpot history destination: one cached ExtraRouteAction, number 3.
                case 16: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "it");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1509589139, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:799)");
                    }
                    composer.startReplaceGroup(-812325340);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ExtraRouteAction(viewModel, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // Three nulls follow the callback here, one more than in most single-callback
                    // branches.
                    JackpotHistoryScreen.content(action, null, null, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Chart destination: reads a title and an encoded address, decodes both and caches
                // ExtraRouteAction 6.
                case 17: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "backStackEntry");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(805726164, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:809)");
                    }
                    BaseBundle bundle = backStackEntry.getArguments();
                    String string;
                    // The assignment inside the condition runs only when the bundle exists. If the
                    // bundle is null or has no title, the text becomes "Chart".
                    if (bundle == null || (string = bundle.getString("title")) == null) {
                        string = "Chart";
                    }
                    // The default "Chart" has no escapes or '+' signs, so decoding returns it
                    // unchanged; an encoded title such as "Gold%20Rate" becomes "Gold Rate".
                    String title = URLDecoder.decode(string, "UTF-8");
                    BaseBundle secondBundle = backStackEntry.getArguments();
                    if (secondBundle != null) {
                        String encodedUrl = secondBundle.getString("encodedUrl");
                        if (encodedUrl != null) {
                            argText = encodedUrl;
                        }
                    }
                    // A missing encodedUrl leaves argText empty, so the screen receives an empty
                    // address rather than null.
                    String url = URLDecoder.decode(argText, "UTF-8");
                    // Both checks run after decoding and pass, since decode of non-null text is
                    // non-null.
                    Intrinsics.checkNotNull(title);
                    Intrinsics.checkNotNull(url);
                    composer.startReplaceGroup(-812300988);
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        // ExtraRouteAction 6 here, while numbers 4 and 5 are used in the default
                        // branch.
                        remembered = new ExtraRouteAction(viewModel, 6);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeAction action = (ComposeAction) remembered;
                    composer.endReplaceGroup();
                    // Order: decoded title, decoded address, then the callback.
                    ChartScreen.content(title, url, action, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
                // Market game-type selection, reached for any routeIndex outside 0 to 17. It reads
                // marketId and marketName and caches three callbacks in one group.
                default: {
                    AnimatedContentScope animatedContentScope = (AnimatedContentScope) scopeArg;
                    BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                    Composer composer = (Composer) composerArg;
                    int changed = ComposeRemember.changedFlags((Number) changedArg, animatedContentScope, "$this$composable", backStackEntry, "backStackEntry");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1003519100, changed, -1,
                                "com.example.app.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:303)");
                    }
                    BaseBundle bundle = backStackEntry.getArguments();
                    long marketId;
                    if (bundle != null) {
                        // A present bundle without the key still gives 0, since Bundle.getLong
                        // defaults to 0.
                        marketId = bundle.getLong("marketId");
                    } else {
                        marketId = 0L;
                    }
                    BaseBundle secondBundle = backStackEntry.getArguments();
                    String marketName;
                    // The name is used as read, without URL decoding, and falls back to "Market"
                    // when it is absent.
                    if (secondBundle == null || (marketName = secondBundle.getString("marketName")) == null) {
                        marketName = "Market";
                    }
                    // The first slot of this group holds the MarketCallback and the next two hold
                    // ExtraRouteAction objects; their order must stay fixed.
                    composer.startReplaceGroup(-812985283);
                    // All three checks run because of |, and the MarketCallback is rebuilt when
                    // any of them reports a change. Example: moving from market 5 to market 7 with
                    // the same viewModel and name makes changed(marketId) true, so the callback
                    // then captures 7.
                    boolean changedAny = composer.changedInstance(viewModel) | composer.changed(marketId) | composer.changed(marketName);
                    Object remembered = composer.rememberedValue();
                    if (changedAny || remembered == Composer.Companion.getEmpty()) {
                        // The callback captures the id and name as values, which is why it must be
                        // rebuilt whenever either changes.
                        remembered = new MarketCallback(viewModel, marketId, marketName);
                        composer.updateRememberedValue(remembered);
                    }
                    UiEntryAction entryAction = (UiEntryAction) remembered;
                    // This slot and the next depend only on the viewModel reference, so a new
                    // market reuses them.
                    boolean changedSecond = ComposeRemember.changedWithKey(composer, -812893340, viewModel);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedSecond || rememberedSecond == Composer.Companion.getEmpty()) {
                        rememberedSecond = new ExtraRouteAction(viewModel, 4);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    ComposeAction action = (ComposeAction) rememberedSecond;
                    boolean changedThird = ComposeRemember.changedWithKey(composer, -812891218, viewModel);
                    Object rememberedThird = composer.rememberedValue();
                    if (changedThird || rememberedThird == Composer.Companion.getEmpty()) {
                        // ExtraRouteAction 5 pairs with number 4 above; both go to the selection
                        // screen.
                        rememberedThird = new ExtraRouteAction(viewModel, 5);
                        composer.updateRememberedValue(rememberedThird);
                    }
                    ComposeAction secondAction = (ComposeAction) rememberedThird;
                    composer.endReplaceGroup();
                    // The market name comes first, then the entry action and the two
                    // ExtraRouteAction callbacks; the trailing 0 and 16 are passed as fixed
                    // values.
                    GameTypeIcons.gameTypeSelectionScreen(marketName, entryAction, action, secondAction, null, composer, 0, 16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, since it always throws. The throw keyword here only tells
            // the Java compiler that this path ends, so invoke needs no return after it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of URLDecoder.decode) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked at run time, so the original throwable is
        // thrown as is, with no wrapping or ClassCastException.
        throw (T) thrown;
    }
}
