/*
 * Renders PlaylistItemActions on each two-argument call with the captured tag and two callbacks,
 * passing along the first argument and a key from d1.l3_2.h(49).
 */
package app.playlist.ui;

public final class LaunchWithActions implements kotlin.jvm.functions.Function2 {
    public final String tag;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onStop;

    public LaunchWithActions(int flags, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function0 onStop, String tag) {
        this.tag = tag;
        this.onStart = onStart;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        // The order here differs from the constructor: key, first argument, onStart, onStop, then
        // tag.
        PlaylistSetupScreenKt.PlaylistItemActions(d1.l3_2.h(49), composer, onStart, onStop, tag);
        return kotlin.Unit.INSTANCE;
    }
}
