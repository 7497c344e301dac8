/*
 * Fixes the sort choice to SeriesSortMode.NAME so it can be passed as a no-argument action; each
 * invoke calls $onSortSelected with NAME.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SortModeNameSelectAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 $onSortSelected;

    public SortModeNameSelectAction(kotlin.jvm.functions.Function1 onSortSelected) {
        this.$onSortSelected = onSortSelected;
    }

    @Override
    public Object invoke() {
        this.$onSortSelected.invoke(SeriesSortMode.NAME);
        return kotlin.Unit.INSTANCE;
    }
}
