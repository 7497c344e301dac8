/*
 * Replays a SeriesDetailsScreen.FavoriteButton call with a given Composer. It passes flags OR 1
 * through d1.l3_2.updateChangedFlags, together with the stored onDone, r1.j value and enabled
 * flag.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ToggleRepoAction implements Function2 {
    public final boolean enabled;
    public final r1.j repo;
    public final Function0 onDone;
    public final int flags;

    /**
     * The arguments arrive as flags, onDone, repo and enabled, which differs from the field order,
     * so callers must follow this signature.
     */
    public ToggleRepoAction(
        int flags,
        Function0 function0,
        r1.j repo,
        boolean enabled
    ) {
        this.enabled = enabled;
        this.repo = repo;
        this.onDone = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        SeriesDetailsScreen.FavoriteButton(
            d1.l3_2.updateChangedFlags(this.flags | 1),
            composer, this.onDone, this.repo, this.enabled);
        return Unit.INSTANCE;
    }
}
