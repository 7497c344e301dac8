/*
 * After a 3-second pause, moves the player state on to the episode that follows currentEpisode.
 * That is the next entry in the same season's list or, failing that, the first episode of the
 * season numbered one higher. On a move it replaces currentEpisode, rebuilds episodeLabel through
 * buildEpisodeUrl, sets loadState to LOADING and resets scrollState and pagerState to zero.
 * isLoadingNext is cleared on every exit, including when no next episode exists.
 */
package app.tv.series

import app.livetv2.PlaybackState as PlayerLoadState

import android.content.Context
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.SeriesDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NextEpisodeLoader(
    private val context: Context,
    private val seriesDetails: androidx.compose.runtime.MutableState<SeriesDetails?>,
    private val currentEpisode: androidx.compose.runtime.MutableState<Episode>,
    private val episodeLabel: androidx.compose.runtime.MutableState<String>,
    private val loadState: androidx.compose.runtime.MutableState<PlayerLoadState>,
    private val scrollState: androidx.compose.runtime.MutableLongState,
    private val pagerState: androidx.compose.runtime.MutableIntState,
    private val isLoadingNext: androidx.compose.runtime.MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        // Returning early here clears isLoadingNext first.
        val details = seriesDetails.value ?: run {
            isLoadingNext.value = false
            return
        }
        val currentSeasonNum = currentEpisode.value.season
        // Episodes are looked up by the season number as text. A season with no entry gives an
        // empty list, so currentIndex becomes -1 and the next-season branch runs.
        val episodesList = details.episodes[currentSeasonNum.toString()] ?: emptyList()

        val currentIndex = episodesList.indexOfFirst { it.id == currentEpisode.value.id }
        // Example: with a season list [e1, e2, e3] and e2 current, the index is 1, which is below
        // 2, so e3 is loaded. With e3 current, index 2 fails the test and the next season is
        // tried.
        if (currentIndex != -1 && currentIndex < episodesList.size - 1) {
            val next = episodesList[currentIndex + 1]
            currentEpisode.value = next
            episodeLabel.value = buildEpisodeUrl(context, next)
            loadState.value = PlayerLoadState.LOADING
            scrollState.longValue = 0L
            pagerState.intValue = 0
        } else {
            val nextSeason = details.seasons.find { it.seasonNumber == currentSeasonNum + 1 }
            // A missing next season yields the key "null"
            val nextList = details.episodes[(nextSeason?.seasonNumber).toString()]
            // When the following season is not listed or has no episodes, all player state stays
            // as it was and only isLoadingNext is cleared below.
            if (!nextList.isNullOrEmpty()) {
                currentEpisode.value = nextList.first()
                episodeLabel.value = buildEpisodeUrl(context, currentEpisode.value)
                loadState.value = PlayerLoadState.LOADING
                scrollState.longValue = 0L
                pagerState.intValue = 0
            }
        }
        isLoadingNext.value = false
    }
}
