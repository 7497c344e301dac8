/*
 * Stores a String and an r1.j value and passes both, with the Composer, to
 * SeriesTvScreenKt.RatingText each time invoke runs.
 */
package app.tv.series;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Recomposition callback that redraws RatingText with the captured name and repo.
 */
public final class RepositoryAction implements Function2 {
    public final String name;
    public final r1.j repo;

    public RepositoryAction(String str, r1.j repo, int defaultsMask) {
        this.name = str;
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the fixed value 1. The second argument only has to be a non-null
        // Integer.
        int changed = d1.l3_2.updateChangedFlags(1);
        SeriesTvScreenKt.RatingText(this.name, this.repo, composer, changed);
        return Unit.INSTANCE;
    }
}
