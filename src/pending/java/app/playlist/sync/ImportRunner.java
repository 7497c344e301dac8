/*
 * Renders ServerPlaylistImportContent on each two-argument call, passing the captured flag, tag
 * and three callbacks plus the first argument.
 */
package app.playlist.sync;

public final class ImportRunner implements kotlin.jvm.functions.Function2 {
    public final boolean flag;
    public final String tag;
    public final kotlin.jvm.functions.Function0 onA;
    public final kotlin.jvm.functions.Function0 onB;
    public final kotlin.jvm.functions.Function0 onC;

    public ImportRunner(boolean flag, String tag, kotlin.jvm.functions.Function0 onA, kotlin.jvm.functions.Function0 onB, kotlin.jvm.functions.Function0 onC, int flags) {
        this.flag = flag;
        this.tag = tag;
        this.onA = onA;
        this.onB = onB;
        this.onC = onC;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        d1.q_2 composer = (d1.q_2) o;
        ((Integer) o1).getClass();
        // The second argument is only cast to Integer, which throws for any other type, and its
        // value is dropped; the key passed on comes from d1.l3_2.h(1) instead.
        int key = d1.l3_2.h(1);
        // The three callbacks are positional and go to the content in order.
        ServerPlaylistImportActivityKt.ServerPlaylistImportContent(flag, tag, onA, this.onB, onC, composer, key);
        return kotlin.Unit.INSTANCE;
    }
}
