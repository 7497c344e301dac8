/*
 * Replays MovieListScreenKt.SortMenu with a captured MovieSortMode, a second captured value and a
 * sort callback whenever it is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selnetia.core_data.repository.playlist.MovieSortMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieSortComposable implements Function2 {
    public final MovieSortMode $sortMode;
    public final r1.j $listState;
    public final Function1 $onSort;

    public MovieSortComposable(MovieSortMode movieSortMode, r1.j listState, Function1 function1, int n) {
        this.$sortMode = movieSortMode;
        this.$listState = listState;
        this.$onSort = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The second invoke argument is not read. The changed flags are the constant
        // updateChangedFlags(1), and the arguments never change after construction.
        MovieListScreenKt.SortMenu(this.$sortMode, this.$listState, this.$onSort, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
