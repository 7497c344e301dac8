/*
 * Seeks 10000 past the captured position, capped at duration, then runs onDone; onSeek always gets
 * its value before onDone runs.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SeekForwardAction implements Function0 {
    public final Function1 onSeek;
    public final long position;
    public final long duration;
    public final Function0 onDone;

    /**
     * The arguments arrive as position, duration, onDone and onSeek, which is not the order of the
     * fields.
     */
    public SeekForwardAction(
        long positionTime,
        long total,
        Function0 function0,
        Function1 function1
    ) {
        this.onSeek = function1;
        this.position = positionTime;
        this.duration = total;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        long targetTime = this.position + 10000;
        // With position 95000 and duration 100000, the target 105000 is capped to 100000; with
        // position 20000, it stays 30000.
        long limitedTime = targetTime > this.duration ? this.duration : targetTime;
        this.onSeek.invoke(limitedTime);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
