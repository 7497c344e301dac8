/*
 * Computes a seek target 10000 past positionMs, capped at durationMs. It hands that target to
 * onSeek and then calls onAfterSeek.
 */
package app.tv.movies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SeekForwardAction implements a_2 {
    public final l_2 onSeek;
    public final long positionMs;
    public final long durationMs;
    public final a_2 onAfterSeek;

    public SeekForwardAction(long positionMs, long durationMs, a_2 onAfterSeek, l_2 onSeek) {
        this.onSeek = onSeek;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.onAfterSeek = onAfterSeek;
    }

    @Override
    public final Object invoke() {
        long targetMs = this.positionMs + 10000;
        long durationMs = this.durationMs;
        // Example: positionMs 55000 with durationMs 60000 gives 65000, which is capped to 60000,
        // while positionMs 20000 gives 30000 unchanged. With durationMs 0 the target is 0, and
        // there is no lower bound.
        if (targetMs > durationMs) {
            targetMs = durationMs;
        }
        this.onSeek.invoke(targetMs);
        // Runs only after onSeek returns normally.
        this.onAfterSeek.invoke();
        return Unit.INSTANCE;
    }
}
