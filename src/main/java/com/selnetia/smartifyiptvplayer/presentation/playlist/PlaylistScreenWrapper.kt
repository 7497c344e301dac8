/*
 * Puts the playlist management content inside the app theme under the given title, passing the TV
 * flag through unchanged.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import app.ui.AppTheme as AppScaffold

@Composable
internal fun PlaylistScreenWrapper(title: String, isTv: Boolean, activity: PlaylistManagementActivity) {
    AppScaffold(title) { PlaylistScreenContent(isTv = isTv, activity = activity) }
}
