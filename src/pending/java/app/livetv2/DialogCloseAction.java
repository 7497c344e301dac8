/*
 * Defers drawing the TV error overlay: each invoke call casts its first argument to q_2, requires
 * the second to be a non-null Integer, and calls LiveTvPlayerTvScreenKt.TvErrorOverlay with the
 * stored onDismiss and l3_2.h(1).
 */
package app.livetv2;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Shows TvErrorOverlay with the given dismiss callback. The constructor takes changed before
 * onDismiss.
 */
public final class DialogCloseAction implements p_2 {
    public final a_2 onDismiss;

    public DialogCloseAction(int changed, a_2 onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        LiveTvPlayerTvScreenKt.TvErrorOverlay(onDismiss, composer, l3_2.h(1));
        return Unit.INSTANCE;
    }
}
