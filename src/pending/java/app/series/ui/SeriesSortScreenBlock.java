/*
 * Calls SeriesScreenKt.SortChipRow with the captured enabled flag, sort mode, list state and
 * change handler, followed by the first invoke argument cast to d1.q_2 and d1.l3_2.h(1).
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SeriesSortScreenBlock implements kotlin.jvm.functions.Function2 {
    public final SeriesSortMode $sortMode;
    public final r1.j $listState;
    public final kotlin.jvm.functions.Function1 $onSortChanged;
    public final boolean $enabled;
    public SeriesSortScreenBlock(boolean enabled, SeriesSortMode sortMode, r1.j listState, kotlin.jvm.functions.Function1 onSortChanged, int flags) {
        this.$enabled = enabled;
        this.$sortMode = sortMode;
        this.$listState = listState;
        this.$onSortChanged = onSortChanged;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h(1);
        // An object that is not a d1.q_2 fails with ClassCastException before SortChipRow runs.
        app.series.ui.SeriesScreenKt.SortChipRow(
                $enabled,
                $sortMode,
                $listState,
                $onSortChanged,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
