/*
 * Clears flag and then asks onSort to sort by SeriesSortMode.RATING, returning Unit. The flag is
 * written before the callback runs, so it already reads false if onSort checks it.
 */
package app.tv.series;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class SortRatingAction implements Function0 {
    public final Function1 onSort;
    public final MutableState flag;

    public SortRatingAction(MutableState mutableState, Function1 function1) {
        this.onSort = function1;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(false);
        this.onSort.invoke(SeriesSortMode.RATING);
        return Unit.INSTANCE;
    }
}
