/*
 * Loads the playback setup for one series on the IO dispatcher. It finds the logged-in user, then
 * that user's default playlist, and from that playlist fills autoplayState, seriesDetailsState and
 * categoryNameState in that order. The outer effect only switches dispatcher and hands all its
 * values to LoadDefaultPlaylistEffect, which does the work. If there is no logged-in user or no
 * default playlist, none of the three states is written and they keep their previous values.
 */
package app.tv.series

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesAutoplayEffect(
    val context: Context,
    val seriesId: Int,
    val categoryId: String,
    val autoplayState: MutableState<Boolean?>,
    val seriesDetailsState: MutableState<SeriesDetails?>,
    val categoryNameState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        withContext(
            Dispatchers.IO,
            LoadDefaultPlaylistEffect(
                context,
                seriesId,
                categoryId,
                autoplayState,
                seriesDetailsState,
                categoryNameState
            )
        )
    }

    class LoadDefaultPlaylistEffect(
        val context: Context,
        val seriesId: Int,
        val categoryId: String,
        val autoplayState: MutableState<Boolean?>,
        val seriesDetailsState: MutableState<SeriesDetails?>,
        val categoryNameState: MutableState<String>
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(coroutineScope: CoroutineScope) {
            val context = context
            val defaultUser = UserDao(context).getLoggedInUser()

            val userId = defaultUser?.id
            if (userId != null) {
                val defaultPlaylist = PlaylistDao(context).getDefaultPlaylist(userId)
                if (defaultPlaylist != null) {

                    // The autoplay flag is set before the series details are fetched, so it is
                    // already in place while that fetch runs.
                    autoplayState.value = defaultPlaylist.autoplayNextEpisode

                    val details = XtreamRepository(context).getSeriesDetails(
                        defaultPlaylist.id,
                        seriesId
                    )
                    seriesDetailsState.value = details

                    // A category not found for this playlist falls back to an empty name.
                    categoryNameState.value =
                        CategoryDao(context).getCategoryName(
                            defaultPlaylist.id,
                            categoryId
                        )
                            ?: ""
                }
            }
        }
    }
}
