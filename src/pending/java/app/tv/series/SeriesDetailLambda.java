/*
 * Re-invokes SeriesDetailsContent from SeriesDetailsScreen with everything the details page is
 * given: the channel item, series details, the chosen season and an episode list, three status
 * flags, a focus object, and five callbacks for back, season choice, episode choice, play and
 * favorite toggling. Every value is copied into a final field when the object is built, so each
 * call through it renders that snapshot, and new data needs a new instance.
 */
package app.tv.series;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.Season;
import com.selnetia.core_data.xtream.models.SeriesDetails;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import w1.e0_2;
import kotlin.Unit;

public final /* synthetic */ class SeriesDetailLambda implements Function2 {
    public final /* synthetic */ ChannelItem channel;
    public final /* synthetic */ SeriesDetails details;
    public final /* synthetic */ Season season;
    public final /* synthetic */ List episodes;
    public final /* synthetic */ boolean isLoading;
    public final /* synthetic */ boolean isFavorite;
    public final /* synthetic */ boolean hasProgress;
    public final /* synthetic */ e0_2 focusTarget;
    public final /* synthetic */ Function0 onBack;
    public final /* synthetic */ Function1 onSeasonSelected;
    public final /* synthetic */ Function1 onEpisodeSelected;
    public final /* synthetic */ Function0 onPlay;
    public final /* synthetic */ Function0 onToggleFavorite;

    public SeriesDetailLambda(ChannelItem channel, SeriesDetails details, Season season, List episodes,
            boolean isLoading, boolean isFavorite, boolean hasProgress, e0_2 focusTarget, Function0 onBack,
            Function1 onSeasonSelected, Function1 onEpisodeSelected, Function0 onPlay, Function0 onToggleFavorite,
            int changed) {
        this.channel = channel;
        this.details = details;
        this.season = season;
        this.episodes = episodes;
        this.isLoading = isLoading;
        this.isFavorite = isFavorite;
        this.hasProgress = hasProgress;
        this.focusTarget = focusTarget;
        this.onBack = onBack;
        this.onSeasonSelected = onSeasonSelected;
        this.onEpisodeSelected = onEpisodeSelected;
        this.onPlay = onPlay;
        this.onToggleFavorite = onToggleFavorite;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The fixed constant 12582913 goes through l3_2.h; none of the captured values affect it.
        int flags = l3_2.h(12582913);
        // isLoading, isFavorite and hasProgress are adjacent booleans, and onSeasonSelected and
        // onEpisodeSelected share a type, so swapping any of them would still compile; the order
        // must match SeriesDetailsContent's parameters.
        SeriesDetailsScreen.SeriesDetailsContent(this.channel, this.details, this.season, this.episodes, this.isLoading, this.isFavorite, this.hasProgress, this.focusTarget, this.onBack, this.onSeasonSelected, this.onEpisodeSelected, this.onPlay, this.onToggleFavorite, composer, flags);
        return Unit.INSTANCE;
    }
}
