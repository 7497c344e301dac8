package app.series.ui

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PlayerUtils {
    /**
     * The series' seasons and episodes from the default playlist's Xtream account (as
     * SeriesPlayerLoader fetches them), or null without a user, a playlist or an answer.
     */
    suspend fun fetchSeasonsSafe(context: Context, seriesId: String): SeriesDetails? = withContext(Dispatchers.IO) {
        try {
            val userId = UserDao(context).getLoggedInUser()?.id ?: return@withContext null
            val playlist = PlaylistDao(context).getDefaultPlaylist(userId) ?: return@withContext null
            XtreamRepository(context).getSeriesDetails(playlist.id, seriesId.toInt())
        } catch (e: Exception) {
            null
        }
    }
}
