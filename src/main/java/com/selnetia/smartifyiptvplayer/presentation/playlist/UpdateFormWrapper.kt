/*
 * Puts the update form inside the app theme under the given title, passing the playlist id, type,
 * name, URLs and credentials through in order, unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import app.ui.AppTheme as AppScaffold

@Composable
internal fun UpdateFormWrapper(
    title: String,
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
    AppScaffold(title) {
        UpdateFormContent(isTv, activity, playlistIndex, type, name, m3uUrl, username, password, portalUrl)
    }
}
