/*
 * Suspends while collecting the view model's navigation events; on each event, whatever its value,
 * it opens the playlist management screen and finishes this home activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import app.home2.HomeViewModel
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import kotlinx.coroutines.flow.collect

suspend fun playlistManagementCollector(
    viewModel: HomeViewModel,
    activity: HomeActivity
) {
    viewModel.navigationEvents.collect {
        PlaylistManagementActivity.Launcher.launch(activity)
        activity.finish()
    }
}
