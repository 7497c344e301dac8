/*
 * Seeks 10000 back from the captured position, never below zero, then runs onDone. For position
 * 4000, the result 4000 - 10000 = -6000 is clamped to 0; for 25000 the target is 15000.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SeekBackAction implements Function0 {
    public final Function1 onSeek;
    public final long position;
    public final Function0 onDone;

    public SeekBackAction(Function1 function1, long j, Function0 function0) {
        this.onSeek = function1;
        this.position = j;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        long currentTimeRef = this.position - 10000;
        long valueToUse = currentTimeRef < 0 ? 0L : currentTimeRef;
        this.onSeek.invoke(valueToUse);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
