/*
 * Composes one grid item by its global index. It finds the interval that holds the index in the
 * provider's interval list, then calls that interval's item function with the item's position
 * inside the interval.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import lazylayout.Interval;
import androidx.compose.foundation.lazy.layout.IntervalList;

import androidx.compose.runtime.Composer;

public final class ConditionalCompose implements Function2 {
    public final GridItemProvider state;
    public final int index;

    public ConditionalCompose(GridItemProvider state, int index) { this.state = state; this.index = index; }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // i is the changed bitmask the composer passes to this group.
        int i = ((Number) obj2).intValue();
        // The low two bits of the changed flags decide whether to compose. Otherwise the group is
        // skipped and keeps its earlier output.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            IntervalList<GridInterval> slots = this.state.intervalContent.intervals;
            int index = this.index;
            // The item function receives the index minus the interval's start. For example, global
            // index 13 in an interval starting at 10 gives 3.
            Interval interval = slots.get(index);
            ((GridInterval) interval.value).item.invoke(GridItemScope.INSTANCE, Integer.valueOf(index - interval.startIndex), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
