/*
 * Replays MovieListScreenKt.MovieCard with a captured MovieItem, a favorite flag and two callbacks
 * whenever it is invoked with a Composer as its first argument.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.selnetia.core_data.repository.playlist.MovieItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MovieItemAction implements Function2 {
    public final MovieItem $movie;
    public final boolean $isFavorite;
    public final Function0<Unit> $onFavoriteChanged;
    public final Function0<Unit> $onDismiss;

    public MovieItemAction(MovieItem movieItem, boolean z, Function0<Unit> function0, Function0<Unit> function02, int i) {
        this.$movie = movieItem;
        this.$isFavorite = z;
        this.$onFavoriteChanged = function0;
        this.$onDismiss = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument is cast to Composer without checking. The second is not read,
        // and the changed flags are the constant updateChangedFlags(1).
        MovieListScreenKt.MovieCard(this.$movie, this.$isFavorite, this.$onFavoriteChanged, this.$onDismiss, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
