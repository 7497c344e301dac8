/*
 * Re-invokes SeekBar with captured position and duration values, a seek callback, an interaction
 * callback and a modifier. The captured change flags have their lowest bit set before they go
 * through l3_2.h.
 */
package app.tv.series;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final /* synthetic */ class TimeRangeSlotLambda implements Function2 {
    public final /* synthetic */ long position;
    public final /* synthetic */ long duration;
    public final /* synthetic */ Function1 onSeek;
    public final /* synthetic */ Function0 onInteraction;
    public final /* synthetic */ j modifier;
    public final /* synthetic */ int changed;

    public TimeRangeSlotLambda(long position, long duration, Function1 onSeek, Function0 onInteraction, j modifier,
            int changed) {
        this.position = position;
        this.duration = duration;
        this.onSeek = onSeek;
        this.onInteraction = onInteraction;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int flags = l3_2.h(this.changed | 1);
        // Position and duration are longs fixed at construction, so the bar shows those values
        // until a new instance is built. Both have the same type, so swapping them would still
        // compile.
        SeriesPlayerTvScreenKt.SeekBar(this.position, this.duration, this.onSeek, this.onInteraction, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
