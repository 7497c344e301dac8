package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selnetia.core_data.util.DeviceInfoProvider
import app.playlist.sync.ServerPlaylistImportContent

@Composable
internal fun ServerImportContent(activity: ServerPlaylistImportActivity, title: String) {
    val handlers = remember(activity) { ImportActions(activity) }
    // Evaluated again on every recomposition, unlike the handlers, which are remembered per
    // activity.
    val isTv = DeviceInfoProvider(activity).isTv()

    ServerPlaylistImportContent(
        isTV = isTv,
        title = title,
        onNavigateBack = handlers.onNavigateBack,
        onNavigateToHome = handlers.onNavigateToHome,
        onRetry = handlers.onRetry
    )
}
