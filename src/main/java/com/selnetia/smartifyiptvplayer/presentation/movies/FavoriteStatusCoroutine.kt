/*
 * Looks up whether the movie selected in the UI state is a favorite in the active playlist and
 * writes the answer into the shared isFavorite state. Invoking it does nothing unless there is
 * both a selected movie and an active playlist, and the lookup runs on the IO dispatcher.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.models.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.movies.MoviesUiState

class FavoriteStatusCoroutine(
    private val context: Context,
    private val uiState: State<MoviesUiState>,
    private val activePlaylist: MutableState<PlaylistEntity?>,
    private val isFavorite: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        // If either value is null the call returns at once and isFavorite keeps its previous
        // value.
        if (uiState.value.selectedMovie == null || activePlaylist.value == null) return

        withContext(Dispatchers.IO) {
            val favoriteDao = FavoriteDao(context)

            // Favorites are keyed by stream id, or by name when the movie has none.
            val streamId = if (uiState.value.selectedMovie!!.streamId > 0)
                // A streamId of 0 or below counts as missing, so streamId 1234 gives the key
                // "1234" while 0 falls back to the movie's name.
                uiState.value.selectedMovie!!.streamId.toString()
            else
                uiState.value.selectedMovie!!.name

            // The query is limited to this playlist id and the fixed type "movie", so the same key
            // under another playlist or type does not match.
            isFavorite.value = favoriteDao.isFavorite(
                playlistId = activePlaylist.value!!.id,
                externalId = streamId,
                type = "movie"
            )
        }
    }
}
