/*
 * Stores a channel, series details, a season, an episode list, favorite and loading states, a
 * selected index and four callbacks. Each invoke forwards them unchanged, in constructor order, to
 * SeriesDetailsScreenKt.SeriesDetailsScreen, followed by the first invoke argument cast to d1.q_2
 * and the result of h applied to a constant.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.ChannelItem;
import com.selnetia.core_data.xtream.models.Season;
import com.selnetia.core_data.xtream.models.SeriesDetails;

import java.util.List;

/**
 * Renders SeriesDetailsScreen from eleven captured values. The constructor's flags is not kept,
 * and the call uses the constant 1.
 */
public final class SeriesEpisodesBlock implements kotlin.jvm.functions.Function2 {
    public final ChannelItem $channel;
    public final SeriesDetails $seriesDetails;
    public final Season $season;
    /**
     * episodes holds the same reference the caller passed, not a copy, so changes the caller makes
     * to that list show up at the next invoke.
     */
    public final List $episodes;
    public final boolean $favorite;
    public final int $selectedIndex;
    public final boolean $loading;
    public final kotlin.jvm.functions.Function1 $onSeasonSelected;
    public final kotlin.jvm.functions.Function1 $onEpisodeSelected;
    public final kotlin.jvm.functions.Function1 $onFavoriteToggle;
    /**
     * onBack is the only Function0, so swapping it with one of the Function1 callbacks fails to
     * compile.
     */
    public final kotlin.jvm.functions.Function0 $onBack;
    /**
     * flags is never stored, so the value passed here has no effect, and invoke always starts from
     * 1.
     */
    public SeriesEpisodesBlock(ChannelItem channel, SeriesDetails seriesDetails, Season season, List episodes, boolean favorite, int selectedIndex, boolean loading, kotlin.jvm.functions.Function1 onSeasonSelected, kotlin.jvm.functions.Function1 onEpisodeSelected, kotlin.jvm.functions.Function1 onFavoriteToggle, kotlin.jvm.functions.Function0 onBack, int flags) {
        this.$channel = channel;
        this.$seriesDetails = seriesDetails;
        this.$season = season;
        this.$episodes = episodes;
        this.$favorite = favorite;
        this.$selectedIndex = selectedIndex;
        this.$loading = loading;
        this.$onSeasonSelected = onSeasonSelected;
        this.$onEpisodeSelected = onEpisodeSelected;
        this.$onFavoriteToggle = onFavoriteToggle;
        this.$onBack = onBack;
    }
    /**
     * The second argument is cast only to require a Number, and its value is ignored.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h(1);
        // The call is positional. favorite and loading are both booleans on either side of
        // selectedIndex, and the three selection callbacks share a type, so a swap compiles.
        app.series.ui.SeriesDetailsScreenKt.SeriesDetailsScreen(
                $channel,
                $seriesDetails,
                $season,
                $episodes,
                $favorite,
                $selectedIndex,
                $loading,
                $onSeasonSelected,
                $onEpisodeSelected,
                $onFavoriteToggle,
                $onBack,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
