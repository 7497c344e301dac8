/*
 * Replays MovieListScreenKt.SortButton with a captured MovieSortMode, two booleans and a sort
 * callback whenever it is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selnetia.core_data.repository.playlist.MovieSortMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieSortFlagComposable implements Function2 {
    public final MovieSortMode $sortMode;
    public final boolean $sortMenuExpanded;
    public final boolean $dialogVisible;
    public final Function1 $onSort;

    public MovieSortFlagComposable(MovieSortMode movieSortMode, boolean z, boolean z2,
                                   Function1 function1, int n) {
        this.$sortMode = movieSortMode;
        this.$sortMenuExpanded = z;
        this.$dialogVisible = z2;
        this.$onSort = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The flags are a fixed constant, not stored per instance, so every invocation passes the
        // same changed flags whatever values were captured.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        // The two booleans are adjacent and share a type, so their order here must match
        // SortButton's parameters.
        MovieListScreenKt.SortButton(this.$sortMode, this.$sortMenuExpanded, this.$dialogVisible, this.$onSort, composer, changed);
        return Unit.INSTANCE;
    }

}
