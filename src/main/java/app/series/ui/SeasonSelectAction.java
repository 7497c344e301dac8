/*
 * Reports the captured Season to $onSeasonSelected and then sets $expandedState to false; the
 * handler runs first, so it still sees the expanded state as it was before the selection.
 */
package app.series.ui;

import com.selnetia.core_data.xtream.models.Season;

public final class SeasonSelectAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 $onSeasonSelected;
    public final Season $season;
    public final androidx.compose.runtime.MutableState $expandedState;
    public SeasonSelectAction(kotlin.jvm.functions.Function1 onSeasonSelected, Season season, androidx.compose.runtime.MutableState expandedState) {
        this.$onSeasonSelected = onSeasonSelected;
        this.$season = season;
        this.$expandedState = expandedState;
    }
    @Override
    public Object invoke() {
        $onSeasonSelected.invoke($season);
        $expandedState.setValue(false);
        return kotlin.Unit.INSTANCE;
    }
}
