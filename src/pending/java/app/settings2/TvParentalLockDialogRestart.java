/*
 * Captures the six arguments of a TvParentalLockDialog call: the title, the enabled flag, the
 * icon, two a_2 values and a ContentLambda. invoke runs the dialog again with the q_2 cast from
 * its first argument, passing the values in the stored order plus l3_2.h(1).
 */
package app.settings2;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import functions.ContentLambda;

import kotlin.Unit;

public final class TvParentalLockDialogRestart implements p_2 {
    public final String title;
    public final boolean enabled;
    /**
     * A boxed Integer, so null can be stored; it is passed to TvParentalLockDialog unchanged.
     */
    public final Integer icon;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final ContentLambda onValue;

    public TvParentalLockDialogRestart(String title, boolean enabled, Integer icon, a_2 onClick, a_2 onLongClick, ContentLambda onValue, int changed) {
        this.title = title;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onValue = onValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        int changed = l3_2.h(1);
        SettingsTvScreenKt.TvParentalLockDialog(this.title, this.enabled, this.icon, this.onClick, this.onLongClick, this.onValue, composer, changed);
        return Unit.INSTANCE;
    }
}
