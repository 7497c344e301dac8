/*
 * Renders QuotaLimitNotice on each two-argument call, forwarding the captured mode and action with
 * the first argument and a key from d1.l3_2.h(49).
 */
package app.playlist.ui;

public final class ScopedHelperAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;

    public ScopedHelperAction(int mode, int flags, kotlin.jvm.functions.Function0 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        // The second argument is cast to Integer and dropped.
        int key = d1.l3_2.h(49);
        // Passes the mode and action through unchanged to QuotaLimitNotice.
        PlaylistSetupScreenKt.QuotaLimitNotice(mode, action, composer, key);
        return kotlin.Unit.INSTANCE;
    }
}
