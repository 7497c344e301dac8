/*
 * Shows the server playlist import screen for TV or phone, wiring its outcomes to the activity's
 * ImportActions, which are built once per activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selnetia.core_data.util.DeviceInfoProvider
import app.playlist.sync.ServerPlaylistImportContent

@Composable
internal fun ServerImportContent(activity: ServerPlaylistImportActivity, title: String) {
    val handlers = remember(activity) { ImportActions(activity) }
    // The device check runs again on every recomposition.
    val isTv = DeviceInfoProvider(activity).isTv()

    ServerPlaylistImportContent(
        isTv = isTv,
        title = title,
        onNoPendingImports = handlers.onNavigateToHome,
        onPendingLocalImports = handlers.onRetry,
        onClose = handlers.onNavigateBack
    )
}
