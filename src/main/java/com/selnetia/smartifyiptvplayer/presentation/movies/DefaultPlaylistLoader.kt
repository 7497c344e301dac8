/*
 * Looks up the logged-in user's default playlist on the IO dispatcher, stores it in the shared
 * Compose playlist state, and asks the activity's view model to load data for that playlist's id.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultPlaylistLoader(
    private val context: Context,
    private val activity: MoviesActivity,
    private val playlistState: MutableState<PlaylistEntity?>
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            val loggedInUser = UserDao(context).getLoggedInUser()
            // With no logged-in user or no default playlist, the block returns early, leaving the
            // state unchanged and loading nothing.
            val userId = loggedInUser?.id ?: return@withContext
            val defaultPlaylist = PlaylistDao(context).getDefaultPlaylist(userId) ?: return@withContext

            playlistState.value = defaultPlaylist
            activity.viewModel.value.loadData(defaultPlaylist.id)
        }
    }
}
