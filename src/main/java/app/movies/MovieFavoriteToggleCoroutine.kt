package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.models.FavoriteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that toggles the current movie's favorite state in the database,
 * then runs the callback on the main dispatcher.
 */
internal suspend fun CoroutineScope.toggleMovieFavorite(
    context: Context,
    screenVisible: MoviesUiState,
    dnsStatus: Int,
    isPreviewing: MutableState<Boolean>,
    infoTarget: () -> Unit,
) {
    val favDao = FavoriteDao(context)
    // movie must be non-null, or this throws before any database work.
    val item = screenVisible.selectedMovie!!
    val streamIdVal = item.streamId

    // return streamId if > 0, otherwise movie name
    val key = if (streamIdVal > 0) streamIdVal.toString() else item.name

    // Retrieve isPreviewing MutableState → Boolean
    val isFav = isPreviewing.value

    // isPreviewing holds the current favorite flag: true deletes the row and false inserts one.
    if (isFav) {
        // Remove from favorites
        favDao.deleteFavorite(dnsStatus, key, "movie")
    } else {
        // Add to favorites
        val favorite = FavoriteEntity(
            playlistId = dnsStatus,
            externalId = key,
            type = "movie",
            name = item.name,
            categoryId = item.categoryId,
            streamIcon = item.iconUrl,
            url = item.streamUrl,
        )
        // The UI flag flips only after the delete or insert call has returned.
        favDao.insertFavorite(favorite)
    }

    // Toggle UI state
    isPreviewing.value = !isFav

    // Main dispatcher → invoke infoTarget
    withContext(Dispatchers.Main) {
        // The callback runs on Main after the flag toggle, so it sees the new value.
        infoTarget()
    }
}
