package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

/**
 * Each call reports SeriesSortMode.NAME, whatever the current sort is.
 */
public final class SortModeNameSelectAction implements ee.a_2 {
    public final ee.l_2 $onSortSelected;

    public SortModeNameSelectAction(ee.l_2 onSortSelected) {
        this.$onSortSelected = onSortSelected;
    }

    @Override
    public Object invoke() {
        this.$onSortSelected.invoke(SeriesSortMode.NAME);
        return rd.s_2.a;
    }
}
