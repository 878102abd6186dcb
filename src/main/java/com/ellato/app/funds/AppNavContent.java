/*
 * Composes one navigation destination per instance. The index fixed at construction picks a branch
 * of invoke, which casts the four Function4 arguments to the animated scope, the back-stack entry,
 * the Composer and the changed value, calls one screen composable and returns Unit.INSTANCE. Every
 * branch but index 2 builds its screen callbacks from the shared AppViewModel as NavRouteLambda,
 * RouteLambda or BooleanRouteLambda objects, remembered in the Composer's slot table inside a
 * replace group, so they are rebuilt only when that instance or a captured flag changes. Bet
 * routes read marketId, marketName and sometimes a type string from the entry's arguments, each
 * with a fixed fallback. Indexes 21 to 28 run through private helpers of the same shape, and any
 * other index shows ErrorScreen.
 */
package com.ellato.app.funds;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import com.dorvatec.sattamatka.ui.screens.auth.AuthViewModel;
import com.dorvatec.sattamatka.ui.screens.lang.LanguageViewModel;
import com.dorvatec.sattamatka.ui.screens.notify.NotificationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content of the navigation destinations; {@link #routeIndex} selects which screen is composed.
 */
public final class AppNavContent implements Function4<Object, Object, Object, Object, Object> {

    /**
     * Chooses the branch of invoke. It is final and set once, so a given instance always renders
     * the same destination. Values 0 to 28 each have their own branch. Any other value, negative
     * ones included, goes to the default branch and shows ErrorScreen.
     */
    public final int routeIndex;

    /**
     * The one AppViewModel that every remembered callback here is built from, and that AllBidsTab
     * receives directly. Each remember check compares this instance with the one recorded in the
     * slot table on the previous pass. If the same slots are later composed by an instance holding
     * a different AppViewModel, every callback of that route is rebuilt.
     */
    public final AppViewModel navState;

    /**
     * Stores both values without checks. A null navState is not rejected here. The branches pass
     * it to changedInstance and to the callbacks they build, and the language and notification
     * branches call previousEntry on it.
     */
    public AppNavContent(AppViewModel navState, int routeIndex) {
        this.routeIndex = routeIndex;
        this.navState = navState;
    }

    /**
     * Takes the animated scope, the back-stack entry, the Composer and the changed value, in that
     * order, and casts each in the chosen branch. An argument of another type fails with
     * ClassCastException before anything is composed. Each inline branch keeps one order: compute
     * the changed flags, start a trace event if tracing is on, remember the callbacks, call the
     * screen, end the trace event, and return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object scopeArg, final Object entryArg, final Object composerArg, final Object changedArg) {
        final int router = this.routeIndex;
        switch (router) {
            case 0: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                // ComposeRemember.changedFlags receives the changed value with the scope and the
                // entry, each paired with its parameter name. In every branch the int it returns
                // is used only as the dirty argument of traceEventStart, so it has no effect on
                // what gets composed.
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                // The trace start is guarded by isTraceInProgress and matched by the guarded
                // traceEventEnd after the screen call. Any new early return placed between the two
                // would leave a started trace section without its end.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(690821349, dirty, -1, "com.dorvatec.sattamatka.ui.screens.dashboard.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:280)");
                }
                // Opens a replace group under a fixed key so that the eight remembered callbacks
                // sit in their own block of slots. The group is closed before DashboardScreen is
                // called, which keeps the screen's own slots outside it.
                composer.startReplaceGroup(1330680308);
                final AppViewModel navState = this.navState;
                // changedInstance compares navState by identity with the value recorded on the
                // last pass and records the current one. On the first composition rememberedValue
                // returns the Empty sentinel, so the callback is created either way. Example: the
                // first pass stores a new NavRouteLambda, and a later pass with the same
                // AppViewModel finds the check false and the slot filled, so the same object is
                // passed on again.
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // NavRouteLambda serves many destinations in this class, told apart only by
                    // this index. Changing the number changes which behaviour the click gets.
                    final NavRouteLambda value = new NavRouteLambda(navState, 0);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBalanceClick = (ComposeAction) o;
                // The later slots are checked through ComposeRemember.changedWithKey, each with
                // its own key, before rememberedValue reads the next slot. All eight
                // read-and-store pairs must run on every pass and in this order. Each
                // rememberedValue call takes the slot after the previous one, so skipping a pair
                // or swapping two would give a stored callback to the wrong parameter.
                invalid = ComposeRemember.changedWithKey(composer, 1330686507, navState);
                Object o2 = composer.rememberedValue();
                if (invalid || o2 == Composer.Companion.getEmpty()) {
                    // The dashboard takes NavRouteLambda indexes 0 and 1, then 3 to 8, in the
                    // order of DashboardScreen's callback parameters.
                    final NavRouteLambda value2 = new NavRouteLambda(navState, 1);
                    composer.updateRememberedValue(value2);
                    o2 = value2;
                }
                final ComposeAction onAccountStatement = (ComposeAction) o2;
                invalid = ComposeRemember.changedWithKey(composer, 1330694310, navState);
                Object o3 = composer.rememberedValue();
                if (invalid || o3 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value3 = new NavRouteLambda(navState, 3);
                    composer.updateRememberedValue(value3);
                    o3 = value3;
                }
                final ComposeAction onDepositClick = (ComposeAction) o3;
                invalid = ComposeRemember.changedWithKey(composer, 1330697031, navState);
                Object o4 = composer.rememberedValue();
                if (invalid || o4 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value4 = new NavRouteLambda(navState, 4);
                    composer.updateRememberedValue(value4);
                    o4 = value4;
                }
                final ComposeAction onWithdrawClick = (ComposeAction) o4;
                invalid = ComposeRemember.changedWithKey(composer, 1330699793, navState);
                Object o5 = composer.rememberedValue();
                if (invalid || o5 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value5 = new NavRouteLambda(navState, 5);
                    composer.updateRememberedValue(value5);
                    o5 = value5;
                }
                final ComposeAction onGalidisawarSelected = (ComposeAction) o5;
                invalid = ComposeRemember.changedWithKey(composer, 1330702832, navState);
                Object o6 = composer.rememberedValue();
                if (invalid || o6 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value6 = new NavRouteLambda(navState, 6);
                    composer.updateRememberedValue(value6);
                    o6 = value6;
                }
                final ComposeAction onFaridabadSelected = (ComposeAction) o6;
                invalid = ComposeRemember.changedWithKey(composer, 1330706272, navState);
                Object o7 = composer.rememberedValue();
                if (invalid || o7 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value7 = new NavRouteLambda(navState, 7);
                    composer.updateRememberedValue(value7);
                    o7 = value7;
                }
                final ComposeAction onGaziyabadSelected = (ComposeAction) o7;
                invalid = ComposeRemember.changedWithKey(composer, 1330717118, navState);
                Object o8 = composer.rememberedValue();
                if (invalid || o8 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value8 = new NavRouteLambda(navState, 8);
                    composer.updateRememberedValue(value8);
                    o8 = value8;
                }
                final ComposeAction onNoticeClick = (ComposeAction) o8;
                // Closes the group before the screen call so that DashboardScreen's own slots stay
                // outside the block that holds the callbacks.
                composer.endReplaceGroup();
                // Arguments follow DashboardScreen's parameter order: eight callbacks, then null,
                // the Composer and a changed value of 0. All callbacks share the type
                // ComposeAction, so swapping two still compiles but sends that click to the other
                // NavRouteLambda.
                DashboardScreenKt.DashboardScreen(onBalanceClick, onAccountStatement, onDepositClick, onWithdrawClick, onGalidisawarSelected, onFaridabadSelected, onGaziyabadSelected, onNoticeClick, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // The Function4 result is always Unit.INSTANCE, and callers get no data back from
                // any branch.
                return Unit.INSTANCE;
            }
            case 1: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-277761394, dirty, -1, "com.dorvatec.sattamatka.ui.screens.dashboard.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:305)");
                }
                // Same remember pattern as the dashboard, with three slots. They hold
                // NavRouteLambda indexes 9, 10 and 11, used for deposit, withdraw and bank details
                // in that order.
                composer.startReplaceGroup(1330731078);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 9);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onDepositClick = (ComposeAction) o;
                // The second and third slots use changedWithKey with their own keys, as the later
                // dashboard slots do. The first slot uses changedInstance directly.
                invalid = ComposeRemember.changedWithKey(composer, 1330733799, navState);
                Object o2 = composer.rememberedValue();
                if (invalid || o2 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value2 = new NavRouteLambda(navState, 10);
                    composer.updateRememberedValue(value2);
                    o2 = value2;
                }
                final ComposeAction onWithdrawClick = (ComposeAction) o2;
                invalid = ComposeRemember.changedWithKey(composer, 1330736651, navState);
                Object o3 = composer.rememberedValue();
                if (invalid || o3 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value3 = new NavRouteLambda(navState, 11);
                    composer.updateRememberedValue(value3);
                    o3 = value3;
                }
                final ComposeAction onBankDetailsClick = (ComposeAction) o3;
                composer.endReplaceGroup();
                // Only the three remembered callbacks come from this branch. FundsScreen's first
                // two parameters receive null, and the two trailing ints after the Composer are
                // literal values passed unchanged.
                FundsScreenKt.FundsScreen(null, null, onDepositClick, onWithdrawClick, onBankDetailsClick, composer, 0, 3);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The scope and entry are cast as in every other branch, but this route reads them
                // only for the changed flags and passes no navigation arguments on.
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1231339084, dirty, -1, "com.dorvatec.sattamatka.ui.screens.dashboard.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:326)");
                }
                // AllBidsTab receives navState itself rather than remembered callbacks, so this route
                // opens no replace group.
                AllBidsTabKt.AllBidsTab(this.navState, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-161594325, dirty, -1, "com.dorvatec.sattamatka.ui.screens.dashboard.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:328)");
                }
                // Six slots, in order: bid history, win history, account statement, fund history,
                // profile and bank details. They are built from NavRouteLambda indexes 13 to 18,
                // one per slot in that sequence.
                composer.startReplaceGroup(1330767946);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 13);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBidHistory = (ComposeAction) o;
                // From the second slot on, each check uses changedWithKey with its own key. Every
                // pair must keep running unconditionally so that the slot positions stay aligned
                // between passes.
                invalid = ComposeRemember.changedWithKey(composer, 1330771018, navState);
                Object o2 = composer.rememberedValue();
                if (invalid || o2 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value2 = new NavRouteLambda(navState, 14);
                    composer.updateRememberedValue(value2);
                    o2 = value2;
                }
                final ComposeAction onWinHistory = (ComposeAction) o2;
                invalid = ComposeRemember.changedWithKey(composer, 1330774255, navState);
                Object o3 = composer.rememberedValue();
                if (invalid || o3 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value3 = new NavRouteLambda(navState, 15);
                    composer.updateRememberedValue(value3);
                    o3 = value3;
                }
                final ComposeAction onAccountStatement = (ComposeAction) o3;
                invalid = ComposeRemember.changedWithKey(composer, 1330777555, navState);
                Object o4 = composer.rememberedValue();
                if (invalid || o4 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value4 = new NavRouteLambda(navState, 16);
                    composer.updateRememberedValue(value4);
                    o4 = value4;
                }
                final ComposeAction onFundHistory = (ComposeAction) o4;
                invalid = ComposeRemember.changedWithKey(composer, 1330781038, navState);
                Object o5 = composer.rememberedValue();
                if (invalid || o5 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value5 = new NavRouteLambda(navState, 17);
                    composer.updateRememberedValue(value5);
                    o5 = value5;
                }
                final ComposeAction onProfile = (ComposeAction) o5;
                invalid = ComposeRemember.changedWithKey(composer, 1330784270, navState);
                Object o6 = composer.rememberedValue();
                if (invalid || o6 == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value6 = new NavRouteLambda(navState, 18);
                    composer.updateRememberedValue(value6);
                    o6 = value6;
                }
                final ComposeAction onBankDetails = (ComposeAction) o6;
                composer.endReplaceGroup();
                // HistoryTab takes the six callbacks in the order they were remembered, then the
                // Composer and 0. Unlike the dashboard call, no null parameter comes before the
                // Composer.
                HistoryTabKt.HistoryTab(onBidHistory, onWinHistory, onAccountStatement, onFundHistory, onProfile, onBankDetails, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-45427256, dirty, -1, "com.dorvatec.sattamatka.ui.screens.dashboard.DashboardScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DashboardScreen.kt:356)");
                }
                // The single callback is rebuilt only when navState changes, so SupportTab
                // keeps receiving the same instance between recompositions.
                composer.startReplaceGroup(1330821145);
                // A route with one slot still opens its own replace group, so its remembered
                // NavRouteLambda, index 20, is kept apart from the screen's slots.
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 20);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onPlay = (ComposeAction) o;
                composer.endReplaceGroup();
                // The remembered object is passed to SupportTab as its only callback, alongside
                // the Composer and a changed value of 0.
                SupportTabKt.SupportTab(onPlay, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1707382075, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:374)");
                }
                // Arguments can be absent. With no bundle marketId falls back to 0L, and
                // BaseBundle.getLong also yields 0 when the key is missing, so 0 reaches
                // SingleDigitBet in both cases.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                // The bundle is fetched again for the name rather than reusing the first one. Each
                // lookup makes its own null check, so both fallbacks hold whichever way the entry
                // answers.
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                // getString returns null for a missing key, and the assignment inside the
                // condition lets one test cover both a missing bundle and a missing key. Example:
                // arguments holding only marketId 7 give marketId 7 and marketName "Market".
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                // The group opens only after the arguments are read. Reading the bundle uses no
                // slots, so only the onBack callback, NavRouteLambda index 21, lives inside the
                // group.
                composer.startReplaceGroup(-812870268);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 21);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // SingleDigitBet receives the id, the name, onBack, null and the Composer. Because
                // a missing id falls back to 0L, the screen gets the same value for an absent id
                // as for an id of 0.
                SingleDigitBetKt.SingleDigitBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1883722246, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:390)");
                }
                // Same argument handling as the single-digit route: marketId falls back to 0L and
                // marketName to "Market" when the bundle or key is missing.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                // One slot, holding NavRouteLambda index 22 as SingleBulkBet's back callback. It
                // is rebuilt only when the AppViewModel instance changes.
                composer.startReplaceGroup(-812849372);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 22);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                SingleBulkBetKt.SingleBulkBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1179859271, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:406)");
                }
                // Reads marketId and marketName with the same 0L and "Market" fallbacks used by
                // the other bet routes.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                // One slot holds NavRouteLambda index 23, passed to JodiBulkBet as onBack together
                // with the id and name read above.
                composer.startReplaceGroup(-812828860);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 23);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                JodiBulkBetKt.JodiBulkBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(360958003, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:422)");
                }
                // Same two argument reads with the same fallbacks before the group opens.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812808412);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // Index 25 here, while index 24 belongs to the profile route. The
                    // NavRouteLambda index and the route index are separate numbering schemes, so
                    // moving a route does not change which index its callback needs.
                    final NavRouteLambda value = new NavRouteLambda(navState, 25);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                SpMotorBetKt.SpMotorBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-342904972, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:439)");
                }
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                // A third lookup adds pannaType. When the bundle or key is missing, PannaBet
                // receives "SINGLE_PANNA". Example: arguments with marketId 3 and marketName
                // "North" but no pannaType give (3, "North", "SINGLE_PANNA").
                final BaseBundle arguments3 = backStackEntry.getArguments();
                String pannaType;
                if (arguments3 == null || (pannaType = arguments3.getString("pannaType")) == null) {
                    pannaType = "SINGLE_PANNA";
                }
                composer.startReplaceGroup(-812781564);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // The back callback for this route is NavRouteLambda index 26, remembered in
                    // its own group like the other bet routes.
                    final NavRouteLambda value = new NavRouteLambda(navState, 26);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // pannaType goes between marketName and onBack, so this call has one more leading
                // argument than the plain bet routes.
                PannaBetKt.PannaBet(marketId, marketName, pannaType, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1046767947, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:457)");
                }
                // Same id and name reads as the other bet routes: a missing bundle gives 0L and
                // "Market", and a missing key gives the same values.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812761180);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // NavRouteLambda index 27 becomes CyclePanaBet's onBack.
                    final NavRouteLambda value = new NavRouteLambda(navState, 27);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                CyclePanaBetKt.CyclePanaBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1779171521, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:238)");
                }
                // The profile route reads no navigation arguments. Its only slot holds
                // NavRouteLambda index 24 as the back callback for ProfileScreen.
                composer.startReplaceGroup(-813075395);
                final AppViewModel navState = this.navState;
                final boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final NavRouteLambda value = new NavRouteLambda(navState, 24);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                ProfileKt.ProfileScreen(onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1750630922, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:473)");
                }
                // Same 0L and "Market" fallbacks for the id and name.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812737628);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // NavRouteLambda index 28 is remembered as the back callback.
                    final NavRouteLambda value = new NavRouteLambda(navState, 28);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // The final argument here is 384 where the other bet routes pass 0, so copying a
                // neighbouring call over this one would change the value ChoicePanaBet receives.
                ChoicePanaBetKt.ChoicePanaBet(marketId, marketName, onBack, null, composer, 384);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1840473399, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:490)");
                }
                // Same argument reads and fallbacks as the other bet routes.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812717052);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // Index 29 is the highest NavRouteLambda index built in this class. JodiBet
                    // receives it as onBack.
                    final NavRouteLambda value = new NavRouteLambda(navState, 29);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                JodiBetKt.JodiBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1136610424, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:506)");
                }
                // Same argument reads and fallbacks as the other bet routes.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812696476);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // From this route on, back callbacks are RouteLambda objects with their own
                    // index sequence starting at 0. Apart from navState, that index is the only
                    // value that tells one RouteLambda here from another, so changing the class or
                    // the number changes the callback the screen gets.
                    final RouteLambda value = new RouteLambda(navState, 0);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // OddEvenBet receives the same argument order as the other bet routes: id, name,
                // onBack, null, the Composer and 0.
                OddEvenBetKt.OddEvenBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1811932800, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:248)");
                }
                composer.startReplaceableGroup(1890788296);
                // The ViewModelStoreOwner is read from the composition. Without one this route
                // throws IllegalStateException instead of composing the language screen.
                final ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                // HiltViewModelFactoryHelper builds a factory for this owner and Composer. It is
                // passed, with the extras chosen below, to ComposeRemember.viewModel.
                final ViewModelProvider.Factory hiltFactory = HiltViewModelFactoryHelper.createHiltFactory(storeOwner, composer);
                composer.startReplaceableGroup(1729797275);
                final CreationExtras creationExtras;
                // Owners that supply default creation extras pass them on, and any other owner
                // gets CreationExtras.Empty.INSTANCE.
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                // LanguageViewModel is requested by class from the current owner with the factory
                // and extras above, and the screen receives it as its first argument.
                final LanguageViewModel languageViewModel = ComposeRemember.viewModel(LanguageViewModel.class, storeOwner, hiltFactory, creationExtras, composer);
                final AppViewModel navState = this.navState;
                // route stays null when nothing lies below this entry or that entry has no
                // destination.
                final BackStackEntry previousEntry = navState.previousEntry();
                RouteDestination destination;
                String route;
                if (previousEntry != null && (destination = previousEntry.destination) != null) {
                    route = destination.route;
                } else {
                    route = null;
                }
                // Whether the language screen was opened from the dashboard. It is captured
                // into the back callback, which is why it takes part in the invalidation check
                // below.
                final boolean openedFromDashboard = Intrinsics.areEqual(route, "dashboard");
                composer.startReplaceGroup(-813056251);
                // The non-short-circuit | makes both checks run on every pass. Each check records
                // its value in the slot table, so with || a true first check would skip recording
                // navState and the next pass would compare against an out-of-date slot.
                final boolean invalid = composer.changed(openedFromDashboard) | composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // BooleanRouteLambda keeps the flag's value from when it was built. Because it is
                    // part of the check, a changed route replaces it on the next recomposition
                    // instead of leaving a stale flag.
                    final BooleanRouteLambda value = new BooleanRouteLambda(openedFromDashboard, navState, 0);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // LanguageScreen gets the view model and the remembered back callback, whose
                // captured flag reflects the route below this entry.
                LanguageScreenKt.LanguageScreen(languageViewModel, onBack, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(432747449, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:523)");
                }
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                final BaseBundle arguments3 = backStackEntry.getArguments();
                String sangamType;
                if (arguments3 == null || (sangamType = arguments3.getString("sangamType")) == null) {
                    sangamType = "HALF_SANGAM";
                }
                composer.startReplaceGroup(-812669436);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final RouteLambda value = new RouteLambda(navState, 1);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                HalfSangamKt.HalfSangam(marketId, marketName, sangamType, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-271115526, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:541)");
                }
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812648924);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final RouteLambda value = new RouteLambda(navState, 2);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                FullSangamKt.FullSangam(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-974978501, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:557)");
                }
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812628284);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final RouteLambda value = new RouteLambda(navState, 3);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                RedBracketBetKt.RedBracketBet(marketId, marketName, onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1108069825, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:265)");
                }
                composer.startReplaceableGroup(1890788296);
                // Same view model lookup as the language route: a missing ViewModelStoreOwner
                // throws, and the extras come from the owner when it supplies defaults, otherwise
                // CreationExtras.Empty.
                final ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory hiltFactory = HiltViewModelFactoryHelper.createHiltFactory(storeOwner, composer);
                composer.startReplaceableGroup(1729797275);
                final CreationExtras creationExtras;
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                // NotificationViewModel is requested from the current owner with the factory and
                // extras from above and passed to the screen.
                final NotificationViewModel notificationViewModel = ComposeRemember.viewModel(NotificationViewModel.class, storeOwner, hiltFactory, creationExtras, composer);
                final AppViewModel navState = this.navState;
                // The route below the current entry is read as in the language branch. A missing
                // entry or a missing destination leaves route null, and areEqual then yields
                // false.
                final BackStackEntry previousEntry = navState.previousEntry();
                RouteDestination destination;
                String route;
                if (previousEntry != null && (destination = previousEntry.destination) != null) {
                    route = destination.route;
                } else {
                    route = null;
                }
                // Whether the notifications were opened from the language screen; the callback is rebuilt
                // whenever that result flips or navState changes.
                final boolean openedFromLanguage = Intrinsics.areEqual(route, "language");
                composer.startReplaceGroup(-813034549);
                // Both checks always run through |, so the flag and navState are each recorded on
                // every pass, keeping the two slots aligned.
                final boolean invalid = composer.changed(openedFromLanguage) | composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // BooleanRouteLambda index 1 captures openedFromLanguage and navState, while
                    // index 0 is the language route's. The flag is fixed inside the object until
                    // the next rebuild.
                    final BooleanRouteLambda value = new BooleanRouteLambda(openedFromLanguage, navState, 1);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                NotificationScreenKt.NotificationScreen(notificationViewModel, onBack, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry backStackEntry = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", backStackEntry, "backStackEntry");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1678841476, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:573)");
                }
                // Same argument reads and fallbacks as the other bet routes.
                final BaseBundle arguments = backStackEntry.getArguments();
                final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
                final BaseBundle arguments2 = backStackEntry.getArguments();
                String marketName;
                if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
                    marketName = "Market";
                }
                composer.startReplaceGroup(-812607964);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    // RouteLambda index 5 becomes the back callback. RouteLambda index 4 is taken
                    // by the auth helper.
                    final RouteLambda value = new RouteLambda(navState, 5);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                // BetScreen takes the id, name, onBack and null, then the Composer and two
                // trailing ints, 0 and 8, passed as literal values.
                SpDpTpBetScreenKt.BetScreen(marketId, marketName, onBack, null, composer, 0, 8);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                // Routes 21 to 28 delegate to private helpers that take the same four arguments,
                // cast the same way. Each helper returns Unit.INSTANCE just as the inline
                // cases do.
                return this.renderDpMotorScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 22: {
                return this.renderTriplePannaScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 23: {
                // Route 23 is the only delegated route that obtains a view model. The other
                // helpers read arguments and build callbacks only.
                return this.renderAuthScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 24: {
                return this.renderGameTypeScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 25: {
                return this.renderDepositScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 26: {
                return this.renderWithdrawScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 27: {
                return this.renderBankDetailsScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            case 28: {
                return this.renderSettingsScreen((AnimatedContentScope) scopeArg, (BackStackEntry) entryArg, (Composer) composerArg, (Number) changedArg);
            }
            // Every routeIndex outside 0 to 28 ends here. No navigation arguments are read, and
            // ErrorScreen receives RouteLambda index 14 as its back callback.
            default: {
                final AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                final BackStackEntry it = (BackStackEntry) entryArg;
                final Composer composer = (Composer) composerArg;
                final int dirty = ComposeRemember.changedFlags((Number) changedArg, scope, "$this$composable", it, "it");
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-616031271, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:652)");
                }
                composer.startReplaceGroup(-812515260);
                final AppViewModel navState = this.navState;
                boolean invalid = composer.changedInstance(navState);
                Object o = composer.rememberedValue();
                if (invalid || o == Composer.Companion.getEmpty()) {
                    final RouteLambda value = new RouteLambda(navState, 14);
                    composer.updateRememberedValue(value);
                    o = value;
                }
                final ComposeAction onBack = (ComposeAction) o;
                composer.endReplaceGroup();
                ErrorScreenKt.ErrorScreen(onBack, null, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Composes the auth route. It gets AuthViewModel from the current ViewModelStoreOwner in the
     * same way as the language and notification branches, then remembers RouteLambda index 4 as
     * the success callback. Because that callback is rebuilt only when the AppViewModel instance
     * changes, AuthScreen sees the same onAuthSuccess object across recompositions.
     */
    private final Object renderAuthScreen(final AnimatedContentScope scope, final BackStackEntry it, final Composer composer, final Number changed) {
        final int dirty = ComposeRemember.changedFlags(changed, scope, "$this$composable", it, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(404206850, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:280)");
        }
        composer.startReplaceableGroup(1890788296);
        final ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
        // No ViewModelStoreOwner in the composition means this route throws instead of composing
        // the auth screen.
        if (storeOwner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        }
        final ViewModelProvider.Factory hiltFactory = HiltViewModelFactoryHelper.createHiltFactory(storeOwner, composer);
        composer.startReplaceableGroup(1729797275);
        // Extras come from the owner when it provides defaults, otherwise
        // CreationExtras.Empty.INSTANCE is used.
        final CreationExtras creationExtras = (storeOwner instanceof HasDefaultViewModelProviderFactory) ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        final AuthViewModel authViewModel = ComposeRemember.viewModel(AuthViewModel.class, storeOwner, hiltFactory, creationExtras, composer);
        // The callback group opens after the view model lookup, so it holds only the one
        // remembered RouteLambda.
        composer.startReplaceGroup(-813019429);
        final AppViewModel navState = this.navState;
        final boolean invalid = composer.changedInstance(navState);
        Object o = composer.rememberedValue();
        if (invalid || o == Composer.Companion.getEmpty()) {
            final RouteLambda value = new RouteLambda(navState, 4);
            composer.updateRememberedValue(value);
            o = value;
        }
        final ComposeAction onAuthSuccess = (ComposeAction) o;
        composer.endReplaceGroup();
        AuthScreenKt.AuthScreen(authViewModel, onAuthSuccess, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the route for DpMotorBet. It reads marketId and marketName with the same 0L and
     * "Market" fallbacks as the inline bet routes and gives the screen RouteLambda index 6 as
     * onBack, remembered against the AppViewModel instance.
     */
    private final Object renderDpMotorScreen(final AnimatedContentScope scope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int dirty = ComposeRemember.changedFlags(changed, scope, "$this$composable", backStackEntry, "backStackEntry");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(16042258, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:589)");
        }
        final BaseBundle arguments = backStackEntry.getArguments();
        final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
        final BaseBundle arguments2 = backStackEntry.getArguments();
        String marketName;
        if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
            marketName = "Market";
        }
        composer.startReplaceGroup(-812587388);
        final AppViewModel navState = this.navState;
        final boolean invalid = composer.changedInstance(navState);
        Object o = composer.rememberedValue();
        if (invalid || o == Composer.Companion.getEmpty()) {
            final RouteLambda value = new RouteLambda(navState, 6);
            composer.updateRememberedValue(value);
            o = value;
        }
        final ComposeAction onBack = (ComposeAction) o;
        composer.endReplaceGroup();
        DpMotorBetKt.DpMotorBet(marketId, marketName, onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the route for TriplePannaBet. The id and name fallbacks are the same as for the
     * other bet routes, and the back callback is RouteLambda index 7, kept in its own replace
     * group.
     */
    private final Object renderTriplePannaScreen(final AnimatedContentScope scope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int dirty = ComposeRemember.changedFlags(changed, scope, "$this$composable", backStackEntry, "backStackEntry");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-687820717, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:605)");
        }
        final BaseBundle arguments = backStackEntry.getArguments();
        final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
        final BaseBundle arguments2 = backStackEntry.getArguments();
        String marketName;
        if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
            marketName = "Market";
        }
        composer.startReplaceGroup(-812566812);
        final AppViewModel navState = this.navState;
        final boolean invalid = composer.changedInstance(navState);
        Object o = composer.rememberedValue();
        if (invalid || o == Composer.Companion.getEmpty()) {
            final RouteLambda value = new RouteLambda(navState, 7);
            composer.updateRememberedValue(value);
            o = value;
        }
        final ComposeAction onBack = (ComposeAction) o;
        composer.endReplaceGroup();
        TriplePannaBetKt.TriplePannaBet(marketId, marketName, onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the route for GameTypeBet. It reads marketId, marketName and gameType from the
     * entry's arguments and gives the screen RouteLambda index 8 as onBack.
     */
    private final Object renderGameTypeScreen(final AnimatedContentScope scope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int dirty = ComposeRemember.changedFlags(changed, scope, "$this$composable", backStackEntry, "backStackEntry");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1391683692, dirty, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:622)");
        }
        final BaseBundle arguments = backStackEntry.getArguments();
        final long marketId = (arguments != null) ? arguments.getLong("marketId") : 0L;
        final BaseBundle arguments2 = backStackEntry.getArguments();
        String marketName;
        if (arguments2 == null || (marketName = arguments2.getString("marketName")) == null) {
            marketName = "Market";
        }
        final BaseBundle arguments3 = backStackEntry.getArguments();
        String gameType;
        // gameType falls back to lowercase "single", unlike the uppercase fallbacks of the panna
        // and sangam routes. Example: arguments with marketId 5 and no gameType give (5, "Market"
        // if no name is present, "single").
        if (arguments3 == null || (gameType = arguments3.getString("gameType")) == null) {
            gameType = "single";
        }
        composer.startReplaceGroup(-812540316);
        final AppViewModel navState = this.navState;
        final boolean invalid = composer.changedInstance(navState);
        Object o = composer.rememberedValue();
        if (invalid || o == Composer.Companion.getEmpty()) {
            final RouteLambda value = new RouteLambda(navState, 8);
            composer.updateRememberedValue(value);
            o = value;
        }
        final ComposeAction onBack = (ComposeAction) o;
        composer.endReplaceGroup();
        GameTypeBetKt.GameTypeBet(marketId, marketName, gameType, onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the deposit route. It reads no navigation arguments and remembers RouteLambda index
     * 9 as the back callback for DepositScreen.
     */
    private final Object renderDepositScreen(final AnimatedContentScope animatedContentScope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int changedFlags = ComposeRemember.changedFlags(changed, animatedContentScope, "$this$composable", backStackEntry, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2095546667, changedFlags, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:635)");
        }
        composer.startReplaceGroup(-812535132);
        final AppViewModel navState = this.navState;
        final boolean changedInstance = composer.changedInstance(navState);
        Object rememberedValue = composer.rememberedValue();
        // The new RouteLambda is assigned straight to rememberedValue and stored, with the same
        // effect as the value-then-assign form used in invoke.
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new RouteLambda(navState, 9);
            composer.updateRememberedValue(rememberedValue);
        }
        final ComposeAction onBack = (ComposeAction)rememberedValue;
        composer.endReplaceGroup();
        DepositComposables.DepositScreen(onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the withdraw route with two remembered slots: RouteLambda index 10 as onBack and
     * index 11 as the account details callback, in that order.
     */
    private final Object renderWithdrawScreen(final AnimatedContentScope animatedContentScope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int changedFlags = ComposeRemember.changedFlags(changed, animatedContentScope, "$this$composable", backStackEntry, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1495557654, changedFlags, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:638)");
        }
        composer.startReplaceGroup(-812530812);
        final AppViewModel navState = this.navState;
        boolean changedInstance = composer.changedInstance(navState);
        Object rememberedValue = composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new RouteLambda(navState, 10);
            composer.updateRememberedValue(rememberedValue);
        }
        final ComposeAction onBack = (ComposeAction)rememberedValue;
        // The second slot uses changedWithKey with its own key before reading the next remembered
        // value. Both pairs must keep running on every pass so that each callback stays in its own
        // slot.
        changedInstance = ComposeRemember.changedWithKey(composer, -812528462, navState);
        Object rememberedValue2 = composer.rememberedValue();
        if (changedInstance || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new RouteLambda(navState, 11);
            composer.updateRememberedValue(rememberedValue2);
        }
        final ComposeAction onAccountDetails = (ComposeAction)rememberedValue2;
        composer.endReplaceGroup();
        // WithdrawScreen takes the two callbacks first, then two nulls, the Composer and 0.
        DateFormatter.WithdrawScreen(onBack, onAccountDetails, null, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the bank details route. It reads no arguments and passes RouteLambda index 12,
     * remembered against the AppViewModel instance, as BankDetailsScreen's back callback.
     */
    private final Object renderBankDetailsScreen(final AnimatedContentScope animatedContentScope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int changedFlags = ComposeRemember.changedFlags(changed, animatedContentScope, "$this$composable", backStackEntry, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(791694679, changedFlags, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:644)");
        }
        composer.startReplaceGroup(-812523644);
        final AppViewModel navState = this.navState;
        final boolean changedInstance = composer.changedInstance(navState);
        Object rememberedValue = composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new RouteLambda(navState, 12);
            composer.updateRememberedValue(rememberedValue);
        }
        final ComposeAction onBack = (ComposeAction)rememberedValue;
        composer.endReplaceGroup();
        OutlinedInputField.BankDetailsScreen(onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Composes the settings route. It remembers RouteLambda index 13 as onBack, the index just
     * before the one the error route uses, and passes it to SettingsScreen with null, the Composer
     * and 0.
     */
    private final Object renderSettingsScreen(final AnimatedContentScope animatedContentScope, final BackStackEntry backStackEntry, final Composer composer, final Number changed) {
        final int changedFlags = ComposeRemember.changedFlags(changed, animatedContentScope, "$this$composable", backStackEntry, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(87831704, changedFlags, -1, "com.dorvatec.sattamatka.ui.navigation.AppNavHost.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:648)");
        }
        composer.startReplaceGroup(-812519452);
        final AppViewModel navState = this.navState;
        final boolean changedInstance = composer.changedInstance(navState);
        Object rememberedValue = composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new RouteLambda(navState, 13);
            composer.updateRememberedValue(rememberedValue);
        }
        final ComposeAction onBack = (ComposeAction)rememberedValue;
        composer.endReplaceGroup();
        SettingsScreenKt.SettingsScreen(onBack, null, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
