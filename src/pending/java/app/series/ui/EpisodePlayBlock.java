/*
 * Calls PlayerScreen.EpisodePlayer with the seven values captured at construction, followed by the
 * first invoke argument cast to d1.q_2 and the value d1.l3_2.h returns for the constant 1.
 */
package app.series.ui;

import com.selnetia.core_data.xtream.models.Episode;

public final class EpisodePlayBlock implements kotlin.jvm.functions.Function2 {
    public final int $index;
    public final String $url;
    public final Episode $episode;
    public final String $title;
    public final String $seriesTitle;
    public final boolean $isFavorite;
    public final kotlin.jvm.functions.Function0 $onToggleFavorite;
    public EpisodePlayBlock(int index, String url, Episode episode, String title, String seriesTitle, boolean isFavorite, kotlin.jvm.functions.Function0 onToggleFavorite, int flags) {
        this.$index = index;
        this.$url = url;
        this.$episode = episode;
        this.$title = title;
        this.$seriesTitle = seriesTitle;
        this.$isFavorite = isFavorite;
        this.$onToggleFavorite = onToggleFavorite;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h(1);
        // The order runs from $index to $onToggleFavorite as in the constructor, so reordering
        // either side moves values into the wrong parameters.
        app.series.ui.PlayerScreen.EpisodePlayer(
                $index,
                $url,
                $episode,
                $title,
                $seriesTitle,
                $isFavorite,
                $onToggleFavorite,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
