/*
 * Binds one Episode to an episode callback so it can run with no arguments.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Episode

class EpisodeClickAction(
    val onEpisodeClick: Function1<Episode, Unit>,
    val episode: Episode,
) : Function0<Unit> {
    override fun invoke() {
        onEpisodeClick.invoke(episode)
    }
}
