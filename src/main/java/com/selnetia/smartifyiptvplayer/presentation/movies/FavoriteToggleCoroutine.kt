/*
 * Flips a movie's favorite flag for the current playlist by deleting or inserting a FavoriteEntity
 * keyed by playlist id, external id and the "movie" type. It then inverts the shared favorite
 * state and, on the main dispatcher, asks the view model to reload with -1.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.models.FavoriteEntity
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleFavorite(
    playlistState: MutableState<PlaylistEntity?>,
    context: Context,
    item: MovieItem,
    favoriteState: MutableState<Boolean>,
    activity: MoviesActivity
) {
    // Nothing changes while no playlist has been loaded.
    val pId = playlistState.value?.id ?: return
    val favoriteDao = FavoriteDao(context)
    // Movies without a stream id are stored under their name
    val sid = if (item.streamId > 0) item.streamId.toString() else item.name

    if (favoriteState.value) {
        favoriteDao.deleteFavorite(pId, sid, "movie")
    } else {
        favoriteDao.insertFavorite(
            FavoriteEntity(
                playlistId = pId,
                externalId = sid,
                type = "movie",
                name = item.name,
                categoryId = item.categoryId,
                streamIcon = item.iconUrl,
                url = item.streamUrl
            )
        )
    }
    // The flag flips only after the database call returns, so an exception from that call leaves
    // it unchanged.
    favoriteState.value = !favoriteState.value
    withContext(Dispatchers.Main) {
        activity.viewModel.value.loadData(-1)
    }
}
