/*
 * Calls SeriesScreenKt.SortButton with the captured sort mode, enabled and expanded flags and
 * dismiss handler, then the first invoke argument as a d1.q_2 and the result of d1.l3_2.h(1).
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SeriesSortScreenOverlay implements kotlin.jvm.functions.Function2 {
    public final SeriesSortMode $sortMode;
    public final boolean $enabled;
    public final boolean $expanded;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public SeriesSortScreenOverlay(SeriesSortMode sortMode, boolean enabled, boolean expanded, kotlin.jvm.functions.Function0 onDismiss, int flags) {
        this.$sortMode = sortMode;
        this.$enabled = enabled;
        this.$expanded = expanded;
        this.$onDismiss = onDismiss;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h(1);
        // The values come from final fields, so each invoke passes the same mode and flags; new
        // values need a new instance.
        app.series.ui.SeriesScreenKt.SortButton(
                $sortMode,
                $enabled,
                $expanded,
                $onDismiss,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
