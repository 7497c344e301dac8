/*
 * Serves as an episode-selection callback: invoking it stores the chosen episode, writes the
 * result of buildEpisodeUrl for that episode into episodeTitle, and resets the shared player
 * states to not ready, LOADING, seek position 0 and selected index 0. These states belong to the
 * caller, and the callback only writes them.
 */
package app.tv.series

import app.livetv2.PlaybackState

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode

class EpisodeSelectionHandler(
    private val context: Context,
    private val selectedEpisode: MutableState<Episode?>,
    private val episodeTitle: MutableState<String>,
    private val isReady: MutableState<Boolean>,
    private val playerState: MutableState<PlaybackState>,
    private val seekTo: MutableLongState,
    private val selectedIndex: MutableIntState
) : (Episode) -> Unit {
    override fun invoke(ep: Episode) {
        selectedEpisode.value = ep
        episodeTitle.value = buildEpisodeUrl(context, ep)
        isReady.value = false
        playerState.value = PlaybackState.LOADING
        seekTo.longValue = 0L
        selectedIndex.intValue = 0
    }
}
