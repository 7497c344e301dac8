/*
 * After a three-second pause, finds the episode that follows the current one and hands it to
 * resetPlayback together with all the player states. It first looks for the next entry in the
 * current season's episode list, then for the first episode of the season numbered one higher.
 * When neither exists, or details are missing, it sets hasNextState to false instead.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import kotlinx.coroutines.delay

class PlayNextEpisodeCoroutine(
    private val detailsState: MutableState<SeriesDetails?>,
    private val hasNextState: MutableState<Boolean>,
    private val episodeState: MutableState<Episode?>,
    private val context: Context,
    private val seasonState: MutableState<Season?>,
    private val titleState: MutableState<String?>,
    private val sourceState: MutableState<PlaybackError?>,
    private val playerState: MutableLongState,
    private val autoPlayState: MutableState<Boolean>,
    private val isPlayingState: MutableState<Boolean>,
    private val navState: MutableLongState,
    private val scrollState: MutableLongState,
    private val favoriteFlagState: MutableState<Boolean>,
    private val callbackState: MutableIntState
) {
    suspend fun run() {
        // delay suspends, so cancelling the calling coroutine during these 3000 ms stops the
        // advance.
        delay(3000)
        val details = detailsState.value ?: run {
            hasNextState.value = false
            return
        }
        // episodeState must hold an episode here; a null value throws NullPointerException.
        val currentSeasonNumber = episodeState.value!!.season
        // Try next episode in current season
        val currentSeasonEpisodes = details.episodes[currentSeasonNumber.toString()] ?: emptyList()
        val currentIndex = currentSeasonEpisodes.indexOfFirst { it.id == episodeState.value?.id }
        // With 5 episodes, an index of 3 plays index 4; the last index, or an id that is not found
        // (-1), falls through to the next season.
        if (currentIndex != -1 && currentIndex < currentSeasonEpisodes.size - 1) {
            val nextEpisode = currentSeasonEpisodes[currentIndex + 1]
            resetPlayback(    context,
                seasonState,
                episodeState,
                titleState,
                sourceState,
                playerState,
                autoPlayState,
                isPlayingState,
                navState,
                scrollState,
                favoriteFlagState,
                callbackState,
                nextEpisode,
                null  )
        } else {
            // Try first episode of next season
            val nextSeason = details.seasons.firstOrNull { it.seasonNumber == currentSeasonNumber + 1 }
            // Seasons are matched by exact number, so a gap such as season 3 to season 5 ends
            // auto-advance here.
            if (nextSeason != null) {
                val nextSeasonEpisodes = details.episodes[nextSeason.seasonNumber.toString()]
                // A next season with no listed episodes also ends auto-advance.
                if (!nextSeasonEpisodes.isNullOrEmpty()) {
                    val nextEpisode = nextSeasonEpisodes.first()
                    resetPlayback(    context,
                        seasonState,
                        episodeState,
                        titleState,
                        sourceState,
                        playerState,
                        autoPlayState,
                        isPlayingState,
                        navState,
                        scrollState,
                        favoriteFlagState,
                        callbackState,
                        nextEpisode,
                        nextSeason  )
                } else {
                    hasNextState.value = false
                }
            } else {
                hasNextState.value = false
            }
        }
    }
}
