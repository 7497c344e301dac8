/*
 * Shows the playlist edit form for TV or phone with the same prefilled values, both backed by one
 * UpdateActions set built once per activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.playlist.tv.showPlaylistEditScreen
import app.playlist.ui.RefreshPlaylistContent

@Composable
internal fun UpdateFormContent(
    isTv: Boolean,
    activity: PlaylistUpdateActivity,
    playlistIndex: Int,
    type: String,
    name: String,
    m3uUrl: String,
    username: String,
    password: String,
    portalUrl: String
) {
    val handlers = remember(activity) {
        UpdateActions(activity)
    }

    if (isTv) {
        // onRefreshPlaylist(playlistIndex) runs during composition and returns the callback passed
        // for a completed update.
        showPlaylistEditScreen(
            onBack = handlers.onNavigateBack,
            onUpdatedGoHome = handlers.onRefreshPlaylist(playlistIndex),
            playlistId = playlistIndex,
            playlistType = type,
            playlistName = name,
            playlistUrl = m3uUrl,
            playlistUsername = username,
            playlistPassword = password,
            playlistPortal = portalUrl
        )
    } else {
        // Here portalUrl fills the xtreamServer field and the credentials fill the Xtream ones;
        // the M3U URL goes in unchanged.
        RefreshPlaylistContent(
            onBack = handlers.onNavigateBack,
            onUpdatedGoHome = handlers.onRefreshPlaylist(playlistIndex),
            playlistId = playlistIndex,
            playlistType = type,
            playlistName = name,
            m3uUrl = m3uUrl,
            xtreamUsername = username,
            xtreamPassword = password,
            xtreamServer = portalUrl
        )
    }
}
