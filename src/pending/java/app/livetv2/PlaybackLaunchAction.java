/*
 * Starts VlcPlayerKt.VlcPlayer with two strings, a VideoScaleMode, two ints, an ee.s_2 value and
 * completion and error callbacks, each call passing the same values captured at construction.
 */
package app.livetv2;

public final class PlaybackLaunchAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final String subtitle;
    public final VideoScaleMode params;
    public final int startIndex;
    public final int endIndex;
    public final ee.s_2 producer;
    public final kotlin.jvm.functions.Function2 onDone;
    public final kotlin.jvm.functions.Function1 onError;
    public PlaybackLaunchAction(String title, String subtitle, VideoScaleMode params, int startIndex, int endIndex, ee.s_2 producer, kotlin.jvm.functions.Function2 onDone, kotlin.jvm.functions.Function1 onError, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.params = params;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.producer = producer;
        this.onDone = onDone;
        this.onError = onError;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        // d1.l3_2.h(102236161) supplies the last int; only the first argument, cast to d1.q_2, is
        // used.
        int $force = d1.l3_2.h(102236161);
        // startIndex and endIndex are both ints in this order, so exchanging them would still
        // type-check yet swap their values.
        VlcPlayerKt.VlcPlayer(this.title, this.subtitle, this.params, this.startIndex, this.endIndex, this.producer, this.onDone, this.onError, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
