/*
 * Wraps one call to MoviePlayerKt.VideoProgressBar with a position, a duration, an l_2 seek
 * callback, an a_2 action and a modifier. It passes the q_2 first argument and flags derived from
 * changed.
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final class ProgressComposable implements p_2 {
    public final long positionMs;
    public final long durationMs;
    public final l_2 onSeek;
    public final a_2 onAction;
    public final j modifier;
    public final int changed;

    public ProgressComposable(long positionMs, long durationMs, l_2 onSeek, a_2 onAction, j modifier, int changed) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.onSeek = onSeek;
        this.onAction = onAction;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // changed | 1 forces the low bit on before l3_2.h: changed 0 gives 1 and changed 4 gives
        // 5.
        int flags = l3_2.h(this.changed | 1);
        // positionMs and durationMs are both long, so swapping them would compile; their order
        // must match VideoProgressBar's parameters.
        MoviePlayerKt.VideoProgressBar(this.positionMs, this.durationMs, this.onSeek, this.onAction, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
