package com.selnetia.smartifyiptvplayer.presentation.playlist

/**
 * Where the account-playlists import screen goes on: skipped or done, the next screen
 * (routeNext); with local imports still waiting, the playlists screen, where they are opened.
 */
internal class ImportActions(private val activity: ServerPlaylistImportActivity) {
    val onNavigateBack: () -> Unit = { activity.routeNext() }
    val onNavigateToHome: () -> Unit = { activity.routeNext() }
    val onRetry: () -> Unit = {
        PlaylistManagementActivity.Launcher.launch(activity)
        activity.finish()
    }
}
