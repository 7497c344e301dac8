/*
 * Fills a lazy column with one EpisodeListItem entry per episode, using EpisodeContentType for the
 * content types and passing null for keys.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Episode

class EpisodeListBuilder(
    val episodes: List<Episode>,
    val currentEpisode: Episode,
    val onEpisodeClick: Function1<Episode, Unit>,
) : Function1<d0.f0_2, Unit> {
    override fun invoke(lazyColumn: d0.f0_2) {
        val episodes = this.episodes
        val size = episodes.size
        val contentType = EpisodeContentType(episodes)
        val itemContent = EpisodeListItem(episodes, currentEpisode, onEpisodeClick)
        // The entry count equals the list length, so an empty list adds no entries.
        lazyColumn.c(size, null, contentType, l1.g_2(802480018, true, itemContent))
    }
}
