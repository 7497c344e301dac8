/*
 * Re-invokes EpisodeInfoBar with the captured index, text fields, episode and click callback,
 * using the Composer supplied by the runtime for this call. The flags handed on are built from the
 * constant 1 through l3_2.h.
 */
package app.tv.series;

import com.selnetia.core_data.xtream.models.Episode;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class EpisodeContentLambda implements Function2 {
    public final /* synthetic */ int index;
    public final /* synthetic */ String title;
    public final /* synthetic */ String subtitle;
    public final /* synthetic */ Episode episode;
    public final /* synthetic */ String description;
    public final /* synthetic */ String details;
    public final /* synthetic */ Function0 onClick;

    public EpisodeContentLambda(int index, String title, String subtitle, Episode episode, String description,
            String details, Function0 onClick, int changed) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.episode = episode;
        this.description = description;
        this.details = details;
        this.onClick = onClick;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int flags = l3_2.h(1);
        // The argument order must match EpisodeInfoBar's parameter list. Four of the values are
        // Strings, so title, subtitle, description and details can be swapped without a compile
        // error; keep them in this order.
        SeriesPlayerTvScreenKt.EpisodeInfoBar(this.index, this.title, this.subtitle, this.episode, this.description, this.details, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
