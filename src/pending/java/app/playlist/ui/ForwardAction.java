/*
 * Holds a flag and an action and, when invoked with a composer, calls
 * PlaylistSetupScreenKt.SignOutButton with them.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ForwardAction implements p_2 {
    public final boolean flag;
    public final a_2 action;

    public ForwardAction(final boolean flag, final a_2 function0, final int unused) {
        this.flag = flag;
        this.action = function0;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        // The cast throws ClassCastException unless composer is a d1.q_2, and the changed argument
        // is never read.
        d1.q_2 composer1 = (d1.q_2) composer;
        // Passes the fixed 49 rather than 1; the trailing constructor int is not stored.
        int flags = d1.l3_2.h(49);
        PlaylistSetupScreenKt.SignOutButton(flag, action, composer1, flags);
        return Unit.INSTANCE;
    }
}
