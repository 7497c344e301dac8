/*
 * Sends a sort choice to one callback: kind 0 passes MovieSortMode.NEW_ADDED, and any other kind
 * passes Integer -1.
 */
package app.movies;

import com.selnetia.core_data.repository.playlist.MovieSortMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SortModeAction implements Function0 {
    public final int kind;
    public final Function1 $onSort;

    public SortModeAction(int kind, Function1 function1) {
        this.kind = kind;
        this.$onSort = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$onSort.invoke(MovieSortMode.NEW_ADDED);
                return Unit.INSTANCE;
            default:
                // This branch hands the same callback a boxed Integer rather than a MovieSortMode,
                // so the callback must accept both types.
                Integer n = -1;
                this.$onSort.invoke(n);
                return Unit.INSTANCE;
        }
    }

}
