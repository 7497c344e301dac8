/*
 * Replays a TvSignOutDialog call with the stored confirm and dismiss callbacks and text whenever
 * it is invoked with a composer.
 */
package app.settings2;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TvSignOutDialogRestart implements p_2 {
    public final String text;
    public final a_2 onConfirm;
    public final a_2 onDismiss;

    /**
     * changed is not stored, so it has no effect on the mask built in invoke.
     */
    public TvSignOutDialogRestart(int changed, a_2 onConfirm, a_2 onDismiss, String text) {
        this.text = text;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A composer that is not a q_2 throws ClassCastException here.
        q_2 composer = (q_2) composerArg;
        // The mask from l3_2.h(385) goes first; the text, last in the constructor, is also passed
        // last.
        SettingsTvScreenKt.TvSignOutDialog(l3_2.h(385), composer, this.onConfirm, this.onDismiss, this.text);
        return Unit.INSTANCE;
    }
}
