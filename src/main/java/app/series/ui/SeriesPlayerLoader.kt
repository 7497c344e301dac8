/*
 * Loads series details for the logged-in user's default playlist and publishes them to Compose
 * state. load moves the work onto the IO dispatcher. The nested PlaylistLoader resolves the user
 * and playlist and fetches the details. SeasonSelection then runs on the main dispatcher to store
 * the details and pick a season. If no user is logged in or there is no default playlist, none of
 * the states change.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesPlayerLoader(
    private val context: Context,
    private val seriesId: Int,
    private val playlistIdState: MutableIntState,
    private val autoplayState: MutableState<Boolean?>,
    private val seriesDetailsState: MutableState<SeriesDetails?>,
    private val episodeState: MutableState<Episode>,
    private val seasonState: MutableState<Season?>
) {

    /**
     * Suspends until loading and season selection both finish; the caller resumes only after
     * seasonState is set.
     */
    suspend fun load() {
        withContext(Dispatchers.IO) {
            PlaylistLoader(
                context = context,
                seriesId = seriesId,
                playlistIdState = playlistIdState,
                autoplayState = autoplayState,
                seriesDetailsState = seriesDetailsState,
                episodeState = episodeState,
                seasonState = seasonState
            ).load()
        }
    }

    private class PlaylistLoader(
        private val context: Context,
        private val seriesId: Int,
        private val playlistIdState: MutableIntState,
        private val autoplayState: MutableState<Boolean?>,
        private val seriesDetailsState: MutableState<SeriesDetails?>,
        private val episodeState: MutableState<Episode>,
        private val seasonState: MutableState<Season?>
    ) {

        suspend fun load() {
            // The whole chain is skipped when getLoggedInUser returns null or the user has a null
            // id.
            UserDao(context).getLoggedInUser()?.id?.let { userId ->
                val playlist = PlaylistDao(context).getDefaultPlaylist(userId)
                if (playlist != null) {
                    // The playlist id and autoplay flag are written before the details request, so
                    // they are set even if that request fails.
                    playlistIdState.intValue = playlist.id
                    autoplayState.value = playlist.autoplayNextEpisode

                    XtreamRepository(context)
                        .getSeriesDetails(playlist.id, seriesId)
                        .let { details ->
                            withContext(Dispatchers.Main) {
                                SeasonSelection(
                                    details = details,
                                    seriesDetailsState = seriesDetailsState,
                                    episodeState = episodeState,
                                    seasonState = seasonState
                                ).select()
                            }
                        }
                }
            }
        }

        private class SeasonSelection(
            private val details: SeriesDetails?,
            private val seriesDetailsState: MutableState<SeriesDetails?>,
            private val episodeState: MutableState<Episode>,
            private val seasonState: MutableState<Season?>
        ) {
            /**
             * The details are stored even when they are null, so a failed lookup clears any
             * earlier details.
             */
            fun select() {
                seriesDetailsState.value = details
                // The season whose seasonNumber equals the current episode's season wins;
                // otherwise the first season is chosen. Example: with seasons 1, 2 and 3, an
                // episode in season 2 selects season 2 and one in season 5 selects season 1. An
                // empty list gives null.
                details?.seasons?.let { seasons ->
                    seasonState.value = seasons.find { season ->
                        season.seasonNumber == episodeState.value.season
                    } ?: seasons.firstOrNull()
                } ?: run {
                    // Reached only when the details or their season list are null, because the let
                    // block above returns Unit otherwise.
                    seasonState.value = null
                }
            }
        }
    }
}
