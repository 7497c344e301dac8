/*
 * Builds a rewind action from a fixed start position: each invoke seeks to ten seconds before it,
 * then runs the follow-up action.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SeekBackAction implements a_2 {
    public final l_2 onSeek;
    public final long positionMs;
    public final a_2 onAfterSeek;

    public SeekBackAction(l_2 onSeek, long positionMs, a_2 onAfterSeek) {
        this.onSeek = onSeek;
        this.positionMs = positionMs;
        this.onAfterSeek = onAfterSeek;
    }

    @Override
    public final Object invoke() {
        // Moves ten seconds back, floored at 0: 25000 gives 15000, and 4000 gives 0.
        long targetMs = this.positionMs - 10000;
        // Clamping before the callback keeps onSeek from receiving a negative time.
        if (targetMs < 0) {
            targetMs = 0;
        }
        this.onSeek.invoke(targetMs);
        // onAfterSeek runs only after onSeek returns; positionMs is captured, so repeated invokes
        // target the same time.
        this.onAfterSeek.invoke();
        return Unit.INSTANCE;
    }
}
