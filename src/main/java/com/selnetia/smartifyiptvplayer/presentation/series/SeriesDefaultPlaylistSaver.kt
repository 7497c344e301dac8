/*
 * Finds the logged-in user's default playlist and publishes its id to the shared int state and the
 * series view model, then starts fetching that playlist's series.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import kotlinx.coroutines.launch

class SeriesDefaultPlaylistSaver(
    private val context: Context,
    private val activity: SeriesActivity,
    private val navController: MutableIntState
) {
    suspend fun save() {
        val userDao = UserDao(context)
        val user = userDao.getLoggedInUser()

        // With no logged-in user or no default playlist, the state keeps its current value and
        // nothing is fetched.
        user?.id?.let { userId ->
            val playlistDao = PlaylistDao(context)
            val defaultPlaylist = playlistDao.getDefaultPlaylist(userId)

            defaultPlaylist?.let { playlist ->
                navController.intValue = playlist.id
                val viewModel = activity.viewModel
                val playlistId = playlist.id
                viewModel.playlistId = playlistId
                // Launched in the view model's scope, so save returns without waiting for the
                // fetch.
                viewModel.viewModelScope.launch { viewModel.fetchSeries(playlistId) }
            }
        }
    }
}
