package app.playlist.ui;

public final class LaunchWithActions implements ee.p_2 {
    public final String tag;
    public final ee.a_2 onStart;
    public final ee.a_2 onStop;

    public LaunchWithActions(int flags, ee.a_2 onStart, ee.a_2 onStop, String tag) {
        this.tag = tag;
        this.onStart = onStart;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        PlaylistSetupScreenKt.PlaylistItemActions(d1.l3_2.h(49), composer, onStart, onStop, tag);
        return rd.s_2.a;
    }
}
