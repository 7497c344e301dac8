/*
 * Replays a SortModeMenu call from SeriesTvScreenKt. It keeps the current SeriesSortMode, three
 * w1.e0_2 values, the ascending flag and the onSort callback, and each invoke passes them along
 * with the given Composer.
 */
package app.tv.series;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class SortAction implements Function2 {
    public final SeriesSortMode sortMode;
    public final w1.e0_2 sortOptionA;
    public final w1.e0_2 sortOptionB;
    public final w1.e0_2 sortOptionC;
    public final boolean ascending;
    public final Function1 onSort;

    public SortAction(
        SeriesSortMode seriesSortMode,
        w1.e0_2 optionA,
        w1.e0_2 optionB,
        w1.e0_2 optionC,
        boolean ascending,
        Function1 function1,
        int defaultsMask
    ) {
        this.sortMode = seriesSortMode;
        this.sortOptionA = optionA;
        this.sortOptionB = optionB;
        this.sortOptionC = optionC;
        this.ascending = ascending;
        this.onSort = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The value given to updateChangedFlags is always the fixed 3505; it is not derived from
        // any field.
        int changed = d1.l3_2.updateChangedFlags(3505);
        SeriesTvScreenKt.SortModeMenu(this.sortMode, this.sortOptionA, this.sortOptionB, this.sortOptionC, this.ascending, this.onSort, composer, changed);
        return Unit.INSTANCE;
    }
}
