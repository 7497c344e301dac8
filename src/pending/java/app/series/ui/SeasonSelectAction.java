package app.series.ui;

import com.selnetia.core_data.xtream.models.Season;

public final class SeasonSelectAction implements ee.a_2 {
    public final ee.l_2 $onSeasonSelected;
    public final Season $season;
    public final d1.e2_2 $expandedState;
    public SeasonSelectAction(ee.l_2 onSeasonSelected, Season season, d1.e2_2 expandedState) {
        this.$onSeasonSelected = onSeasonSelected;
        this.$season = season;
        this.$expandedState = expandedState;
    }
    @Override
    public Object invoke() {
        // The season is reported first, then the expanded state is closed, so the list collapses
        // after every pick.
        $onSeasonSelected.invoke($season);
        $expandedState.setValue(false);
        return rd.s_2.a;
    }
}
