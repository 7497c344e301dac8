/*
 * Re-invokes the EpisodeCard composable of SeriesDetailsScreen with the captured episode, modifier
 * and click callback.
 */
package app.tv.series;

import com.selnetia.core_data.xtream.models.Episode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.Unit;

public final /* synthetic */ class EpisodeSlotLambda implements Function2 {
    public final /* synthetic */ Episode episode;
    public final /* synthetic */ j modifier;
    public final /* synthetic */ Function0 onClick;

    public EpisodeSlotLambda(Episode episode, j modifier, Function0 onClick, int changed) {
        this.episode = episode;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int flags = l3_2.h(1);
        // The flags come from the fixed value 1 through l3_2.h, and the Composer is the one the
        // runtime passed to this call.
        SeriesDetailsScreen.EpisodeCard(this.episode, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
