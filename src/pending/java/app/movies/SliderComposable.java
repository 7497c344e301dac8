/*
 * Replays PlayerScreen.drawIndicator with a captured value, a float, a Function1 callback and
 * another value whenever it is invoked with a Composer. The changed flags are derived from the
 * stored $changed.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderComposable implements Function2 {
    public final e2.d_2 $volumeLevel;
    public final float $isMuted;
    public final Function1 $onVolumeChange;
    public final je.a_2 $positionMs;
    public final int $changed;

    public SliderComposable(e2.d_2 volumeLevel, float f, Function1 function1, je.a_2 range, int n) {
        this.$volumeLevel = volumeLevel;
        this.$isMuted = f;
        this.$onVolumeChange = function1;
        this.$positionMs = range;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Or-ing in 1 sets the lowest bit first; for example, a stored 4 becomes 5 before
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        PlayerScreen.drawIndicator(this.$volumeLevel, this.$isMuted, this.$onVolumeChange, this.$positionMs, composer, changed);
        return Unit.INSTANCE;
    }

}
