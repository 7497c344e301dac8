/*
 * Wraps one call to MoviesTvScreenKt.MovieCard. It passes the movie, two modifiers and onClick,
 * then the q_2 first argument and flags from l3_2.h(49).
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.MovieItem;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final class MovieDetailComposable implements p_2 {
    public final MovieItem movie;
    public final j firstModifier;
    public final j secondModifier;
    public final a_2 onClick;

    public MovieDetailComposable(MovieItem movie, j firstModifier, j secondModifier, a_2 onClick, int changed) {
        this.movie = movie;
        this.firstModifier = firstModifier;
        this.secondModifier = secondModifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        int flags = l3_2.h(49);
        // firstModifier and secondModifier have the same type, so swapping them compiles; their
        // order must follow MovieCard's parameters.
        MoviesTvScreenKt.MovieCard(this.movie, this.firstModifier, this.secondModifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
