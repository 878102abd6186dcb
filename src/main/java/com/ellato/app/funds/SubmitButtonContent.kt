package com.ellato.app.funds;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AccountBalanceKt;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.material.icons.filled.CreditCardKt;
import androidx.compose.material.icons.filled.PaymentKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.dorvatec.sattamatka.domain.model.DepositMethod;

/**
 * Button row content for the deposit screen: a spinner while loading, otherwise an icon and a
 * label chosen from mode, method type and amount.
 */
public final class SubmitButtonContent implements ColumnContent {
    public final boolean isLoading;
    public final boolean isAddMode;
    public final String methodType;
    public final DepositMethod depositMethod;
    public final BankDetailsState formState;
    public final double amount;
    public final boolean useAmountLabel;
    
    public SubmitButtonContent(boolean isLoading, boolean isAddMode, String methodType, DepositMethod depositMethod, BankDetailsState bankDetailsState, double amount, boolean useAmountLabel) {
        this.isLoading = isLoading;
        this.isAddMode = isAddMode;
        this.methodType = methodType;
        this.depositMethod = depositMethod;
        this.formState = bankDetailsState;
        this.amount = amount;
        this.useAmountLabel = useAmountLabel;
    }
    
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
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1429237807, $changed2, 
                        -1, "com.dorvatec.sattamatka" +
                                ".ui.screens.funds.SubmitButton.<anonymous> (DepositScreen.kt:1334)");
            }
            // Loading and normal content sit in separate replace groups, so toggling isLoading
            // swaps them cleanly.
            if (this.isLoading) {
                $composer2.startReplaceGroup(-375937284);
                long loadColor = Color.Companion.getWhite_0d7_KjU();
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(SizeKt.size_3ABfNKs(Modifier.Companion_2, 
                        androidx.compose.ui.unit.Dp.constructor_impl(24)), loadColor,
                        androidx.compose.ui.unit.Dp.constructor_impl(2), 0L, 
                        0, $composer2, 432 | 6, 24);
                $composer2.endReplaceGroup();
            } else {
                $composer2.startReplaceGroup(-375703606);
                Alignment.Vertical centerVertically = Alignment.Companion_2.getCenterVertically();
                Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.spacedBy_0680j_4(androidx.compose.ui.unit.Dp.constructor_impl(10));
                Modifier.Companion companion = Modifier.Companion_2;
                MeasurePolicy policy = RowKt.rowMeasurePolicy(spacing, centerVertically, $composer2, 54);
                int keyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
                CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
                Modifier modifier = ComposedModifierKt.materializeModifier($composer2, companion);
                ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                NodeFactory constructor = nodeCompanion.getConstructor();
                // The row node can only be created under a compatible applier.
                if (!($composer2.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                $composer2.startReusableNode();
                // Creates the row node on first composition and reuses it on recomposition.
                if ($composer2.getInserting()) {
                    $composer2.createNode(constructor);
                } else {
                    $composer2.useNode();
                }
                Composer updater = Updater.constructor_impl($composer2);
                ComposableBlock setKeyHash = NodeUpdaters.updateNode(nodeCompanion, updater, policy, updater, localMap);
                // The key hash is written only on insert or when it has changed.
                if (updater.getInserting() || !RuntimeUtils.areEqual(updater.rememberedValue(), keyHash)) {
                    KeyHashUpdaters.setCompositeKeyHash(keyHash, updater, keyHash, setKeyHash);
                }
                Updater.set_impl_2(updater, modifier, nodeCompanion.getSetModifier());
                RowScopeInstance instance = RowScopeInstance.INSTANCE;
                boolean addMode = this.isAddMode;
                String type = this.methodType;
                // Add mode wins over the method type; types other than MANUAL_BANK and GATEWAY get
                // the payment icon.
                ImageVector vector = addMode ? AddKt.getAdd(Icons.INSTANCE.getDefault())
                        : RuntimeUtils.areEqual(type, "MANUAL_BANK") ? AccountBalanceKt.getAccountBalance(Icons.INSTANCE.getDefault())
                        : RuntimeUtils.areEqual(type, "GATEWAY") ? CreditCardKt.getCreditCard(Icons.INSTANCE.getDefault())
                        : PaymentKt.getPayment(Icons.INSTANCE.getDefault());
                Color.Companion colors = Color.Companion;
                long iconColor = colors.getWhite_0d7_KjU();
                IconKt.Icon_ww6aTOc(vector, null,
                        SizeKt.size_3ABfNKs(companion, androidx.compose.ui.unit.Dp.constructor_impl(22)), iconColor,
                        $composer2, 3504, 0);
                // Default label, kept when the add-mode branch finds a blank amount or an amount
                // not above zero.
                String label = "Add Cash";
                BankDetailsState state = this.formState;
                // Label depends on the mode, the deposit method type and the entered amount
                resolveLabel: {
                    if (!addMode) {
                        DepositMethod method = this.depositMethod;
                        // An ALL_UPI method, compared ignoring case, falls through to the add-mode
                        // label; a null method does not.
                        if (!StringCompare.textEquals(method != null ? method.getType() : null, "ALL_UPI", true)) {
                            // An empty amount shows as 0, e.g. "Pay ₹0"; otherwise the raw text,
                            // e.g. 500 gives "Pay ₹500".
                            String fallback = "0";
                            // The amount label takes precedence over every type-specific label.
                            if (this.useAmountLabel) {
                                String input = state.amountInput;
                                label = "Pay \u20b9" + (input.length() != 0 ? input : fallback);
                                break resolveLabel;
                            }
                            if (RuntimeUtils.areEqual(type, "MANUAL_UPI")) {
                                label = "Submit Payment";
                                break resolveLabel;
                            }
                            if (RuntimeUtils.areEqual(type, "MANUAL_BANK")) {
                                label = "Submit Transfer";
                                break resolveLabel;
                            }
                            if (RuntimeUtils.areEqual(type, "GATEWAY")) {
                                String input = state.amountInput;
                                label = "Pay \u20b9" + (input.length() != 0 ? input : fallback);
                            }
                            // Types other than those above keep "Add Cash", without the amount
                            // check.
                            break resolveLabel;
                        }
                    }
                    // Needs both non-blank text and a positive amount, e.g. input 250 gives "Add
                    // Cash • ₹250". The label shows the typed text, not the parsed amount.
                    if (!StringTests.isBlank(state.amountInput) && this.amount > 0.0) {
                        label = "Add Cash \u2022 \u20b9" + state.amountInput;
                    }
                }
                long textColor = colors.getWhite_0d7_KjU();
                FontWeight bold = FontWeight.Companion.getBold();
                TextKt.Text__4IGK_g(label, null, textColor, TextUnitKt.getSp(16), null, bold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, $composer2, 200064, 0, 131026);
                // Closes the row node opened by startReusableNode.
                $composer2.endNode();
                $composer2.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return UnitValue.INSTANCE;
    }
}
