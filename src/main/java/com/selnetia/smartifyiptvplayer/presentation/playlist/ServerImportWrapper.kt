/*
 * Shows the server import content inside the app theme, giving the same title to both.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import app.ui.AppTheme as AppScaffold

@Composable
internal fun ServerImportWrapper(title: String, activity: ServerPlaylistImportActivity) {
    AppScaffold(title) { ServerImportContent(activity, title) }
}
