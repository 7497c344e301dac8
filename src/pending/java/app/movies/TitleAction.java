/*
 * Replays MovieListScreenKt.RatingBadge with a captured string and a second captured value
 * whenever it is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleAction implements Function2 {
    public final String $video;
    public final r1.j $listState;

    public TitleAction(String str, r1.j listState, int n) {
        this.$video = str;
        this.$listState = listState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The changed flags are constant and the second invoke argument is not read, so every call
        // repeats the same badge.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        MovieListScreenKt.RatingBadge(this.$video, this.$listState, composer, changed);
        return Unit.INSTANCE;
    }

}
