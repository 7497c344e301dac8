/*
 * Inside the app theme, looks up the logged-in user's default playlist once on the IO dispatcher
 * and passes its id to the activity's view model, which then loads live TV data. In the same
 * composition it shows either the channel list or the main screen content, depending on
 * isPlayerActive.
 */
package com.selnetia.smartifyiptvplayer.presentation.livetv

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AppTheme as TitledContent

@Composable
fun LiveTvCategoryScaffold(
    appLanguageCode: String,
    context: Context,
    activity: LiveTvActivity,
    isPlayerActive: Boolean
) {
    TitledContent(appLanguageCode = appLanguageCode) {
        // Keyed on Unit, so the lookup runs once on entering composition and not again on
        // recomposition.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.IO) {
                val user = UserDao(context).getLoggedInUser()
                val userId = user?.id
                // With no logged-in user or no default playlist nothing is loaded and the view
                // model is left unchanged.
                if (userId != null) {
                    val playlistDao = PlaylistDao(context)
                    val defaultPlaylist = playlistDao.getDefaultPlaylist(userId)

                    defaultPlaylist?.let {
                        val viewModel = with(activity) { getViewModel() }
                        val playlistId = it.id
                        // Set before the load is launched, and the load runs in viewModelScope,
                        // which lasts as long as the view model.
                        viewModel.selectedPlaylistId = playlistId
                        viewModel.viewModelScope.launch {
                            viewModel.loadLiveTvData(playlistId)
                        }
                    }
                }
            }
        }

        // Chosen right away without waiting for the load, so either branch can draw before any
        // data arrives.
        if (isPlayerActive) {
            with(activity) { ChannelListContent(language = appLanguageCode) }
        } else {
            with(activity) { ScreenContent() }
        }
    }
}
