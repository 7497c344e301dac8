package app.playlist.ui;

public final class ScopedHelperAction implements ee.p_2 {
    public final int mode;
    public final ee.a_2 action;

    public ScopedHelperAction(int mode, int flags, ee.a_2 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        int key = d1.l3_2.h(49);
        // Passes the mode and action through unchanged to QuotaLimitNotice.
        PlaylistSetupScreenKt.QuotaLimitNotice(mode, action, composer, key);
        return rd.s_2.a;
    }
}
