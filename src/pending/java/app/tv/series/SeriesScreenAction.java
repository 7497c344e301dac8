/*
 * Bundles the inputs of SeriesDetailsScreen.SeriesDetailsContent: a ChannelItem, SeriesDetails, a
 * Season, an episode List, three booleans, a w1.e0_2 filter and five callbacks. It redraws that
 * content with these values on each invoke. The List is held by reference, so any later change to
 * that list shows in the next redraw.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

import java.util.List;

/**
 * Recomposition callback that redraws SeriesDetailsContent with the captured series, season,
 * episodes and callbacks.
 */
public final class SeriesScreenAction implements Function2 {
    public final com.selnetia.core_data.repository.playlist.ChannelItem channel;
    public final com.selnetia.core_data.xtream.models.SeriesDetails details;
    public final com.selnetia.core_data.xtream.models.Season season;
    /**
     * The raw List has no element type, so nothing here checks what the episodes are.
     */
    public final List episodes;
    public final boolean favorite;
    public final boolean watched;
    public final boolean loading;
    public final w1.e0_2 filter;
    public final Function0 onPlay;
    public final Function1 onSelectEpisode;
    public final Function1 onSelectSeason;
    public final Function0 onBack;
    public final Function0 onRefresh;

    /**
     * Fields are assigned in parameter order. Callers must pass the values in
     * SeriesDetailsContent's order for the redraw to line up.
     */
    public SeriesScreenAction(
        com.selnetia.core_data.repository.playlist.ChannelItem channelItem,
        com.selnetia.core_data.xtream.models.SeriesDetails seriesDetails,
        com.selnetia.core_data.xtream.models.Season season,
        List list,
        boolean favorite,
        boolean watched,
        boolean loading,
        w1.e0_2 filter,
        Function0 function0,
        Function1 function1,
        Function1 function12,
        Function0 function02,
        Function0 function03,
        int defaultsMask
    ) {
        this.channel = channelItem;
        this.details = seriesDetails;
        this.season = season;
        this.episodes = list;
        this.favorite = favorite;
        this.watched = watched;
        this.loading = loading;
        this.filter = filter;
        this.onPlay = function0;
        this.onSelectEpisode = function1;
        this.onSelectSeason = function12;
        this.onBack = function02;
        this.onRefresh = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument is cast and dropped, and the flags come from the fixed constant
        // alone.
        int changed = d1.l3_2.updateChangedFlags(12582913);
        // The order must match SeriesDetailsContent. Three adjacent Booleans and several
        // same-typed callbacks mean a mix-up still compiles.
        SeriesDetailsScreen.SeriesDetailsContent(this.channel, this.details, this.season, this.episodes, this.favorite, this.watched, this.loading, this.filter, this.onPlay, this.onSelectEpisode, this.onSelectSeason, this.onBack, this.onRefresh, composer, changed);
        return Unit.INSTANCE;
    }
}
