/*
 * Re-invokes EpisodeSelector with a visibility flag, the series details, the current episode, a
 * selection callback and a dismiss callback, using the Composer supplied for this call.
 */
package app.tv.series;

import com.selnetia.core_data.xtream.models.Episode;
import com.selnetia.core_data.xtream.models.SeriesDetails;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class SeasonEpisodeSlotLambda implements Function2 {
    public final /* synthetic */ boolean visible;
    public final /* synthetic */ SeriesDetails details;
    public final /* synthetic */ Episode episode;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ Function0 onDismiss;

    public SeasonEpisodeSlotLambda(boolean visible, SeriesDetails details, Episode episode, Function1 onSelect,
            Function0 onDismiss, int changed) {
        this.visible = visible;
        this.details = details;
        this.episode = episode;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The fixed constant 24577 goes through l3_2.h and no captured value changes it, so every
        // call passes the same flags.
        int flags = l3_2.h(24577);
        // The visible field is a plain boolean copied at construction, so a later change to the
        // caller's state reaches EpisodeSelector only through a new instance.
        SeriesPlayerTvScreenKt.EpisodeSelector(this.visible, this.details, this.episode, this.onSelect, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
