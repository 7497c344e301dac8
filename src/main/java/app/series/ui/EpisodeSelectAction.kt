/*
 * Click handler for an episode row: invoking it makes the episode current and resets the shared
 * playback state so the new episode starts loading from scratch.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode

class EpisodeSelectAction(
    val episode: Episode,
    val context: Context,
    val selectedEpisode: MutableState<Episode>,
    val title: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    val loadingStage: MutableState<PlaybackError>,
    val playbackPositionMs: MutableLongState,
    val playerSessionError: MutableState<Boolean>,
    val retryCounter: MutableIntState
) : () -> Unit {

    override fun invoke() {
        selectedEpisode.value = episode
        // The title state receives the URL built for this episode.
        title.value = buildEpisodeUrl(context, episode)
        isLoading.value = false
        loadingStage.value = PlaybackError.LOADING
        playbackPositionMs.longValue = 0L
        playerSessionError.value = false
        // Zeroing the counter gives errorRetryCoroutine its full three retries again.
        retryCounter.intValue = 0
    }
}
