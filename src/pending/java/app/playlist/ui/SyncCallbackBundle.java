/*
 * Holds six callbacks, two flags, a Float, a String and a count for
 * PlaylistSyncScreenKt.PlaylistSyncScreen. On invoke it hands them over in constructor order, with
 * the cast composer and flags from d1.l3_2.h(1). The change argument and the final constructor int
 * are not used.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SyncCallbackBundle implements p_2 {
    public final a_2 onStart;
    public final a_2 onFinish;
    public final l_2 onProgress;
    public final l_2 onError;
    public final a_2 onComplete;
    public final a_2 onDismiss;
    public final boolean forced;
    public final boolean flag;
    /**
     * label is a boxed Float and may be null; it is passed on as is, without unboxing.
     */
    public final Float label;
    public final String tag;
    public final int count;

    public SyncCallbackBundle(a_2 onStart, a_2 onFinish, l_2 onProgress, l_2 onError, a_2 onComplete, a_2 onDismiss, boolean forced, boolean flag, Float label, String tag, int count, int unused) {
        this.onStart = onStart;
        this.onFinish = onFinish;
        this.onProgress = onProgress;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onDismiss = onDismiss;
        this.forced = forced;
        this.flag = flag;
        this.label = label;
        this.tag = tag;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        d1.q_2 c = (d1.q_2) composer;
        int flags = d1.l3_2.h(1);
        // The two l_2 callbacks sit third and fourth, and the four a_2 callbacks share one type,
        // so their order must match the screen's parameters.
        PlaylistSyncScreenKt.PlaylistSyncScreen(onStart, onFinish, onProgress, onError, onComplete, onDismiss, forced, flag, label, tag, count, c, flags);
        return Unit.INSTANCE;
    }
}
