/*
 * Captures onValueChange, onDismiss and scope for a later TvPinKeypad call. invoke casts its first
 * argument to q_2, ignores the second, and forwards the stored values.
 */
package app.settings2;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import w1.e0_2;

public final class TvPinKeypadRestart implements p_2 {
    public final l_2 onValueChange;
    public final a_2 onDismiss;
    public final e0_2 scope;

    public TvPinKeypadRestart(l_2 onValueChange, a_2 onDismiss, e0_2 scope, int changed) {
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        // Uses 433 here, where the other stored-argument classes in this package pass 1.
        int changed = l3_2.h(433);
        SettingsTvScreenKt.TvPinKeypad(this.onValueChange, this.onDismiss, this.scope, composer, changed);
        return Unit.INSTANCE;
    }
}
