package com.selnetia.smartifyiptvplayer.presentation.playlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.playlist.tv.PlaylistManagementTvScreen
import app.playlist.ui.PlaylistSetupScreen
import app.ui.components.CustomToast
import app.ui.components.OperationErrorDialog
import app.playlist.sync.ManagementNavAction
import app.playlist.sync.PlaylistCountHandler

/**
 * Chooses the TV or touch layout. Both get the same handlers and state, and the toast and error
 * dialog overlay either one.
 */
@Composable
internal fun PlaylistScreenContent(
    isTv: Boolean,
    activity: PlaylistManagementActivity
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // These delegated reads subscribe this composable to the activity's state, so any change
        // recomposes it.
        val statusMessage by activity.statusMessage
        val progress by activity.progress
        val refreshing by activity.refreshing
        val resultState by activity.resultState
        val pendingError by activity.pendingError

        // Keyed on activity so the handler objects survive recomposition and are rebuilt only for
        // a different activity.
        val mgmtActions = remember(activity) {
            ManagementNavAction(activity)
        }
        val loginToPlaylist = remember(activity) { PlaylistCountHandler(activity) }

        if (isTv) {
            PlaylistManagementTvScreen(
                onNavigateHome = mgmtActions.onNavigateHome,
                onNavigateToLogin = loginToPlaylist,
                onOpenUpdatePlaylist = mgmtActions.onOpenUpdatePlaylist,
                onImportServerPlaylist = mgmtActions.onImportServerPlaylist,
                onOpenPlaylist = mgmtActions.onOpenPlaylist,
                onCancel = mgmtActions.onCancel,
                loading = activity.isBusy(),
                refreshing = refreshing,
                progress = progress,
                status = statusMessage,
                syncCount = activity.getSyncCount()
            )
        } else {
            PlaylistSetupScreen(
                onNavigateHome = mgmtActions.onNavigateHome,
                onNavigateToLogin = loginToPlaylist,
                onOpenUpdatePlaylist = mgmtActions.onOpenUpdatePlaylist,
                onImportServerPlaylist = mgmtActions.onImportServerPlaylist,
                onOpenPlaylist = mgmtActions.onOpenPlaylist,
                onCancel = mgmtActions.onCancel,
                loading = activity.isBusy(),
                refreshing = refreshing,
                progress = progress,
                status = statusMessage,
                syncCount = activity.getSyncCount()
            )
        }

        // Drawn after the screen inside the Box, so it sits on top of it.
        CustomToast(resultState, onDismiss = mgmtActions.onDismissResult)

        // The dialog is shown only while pendingError is non-null.
        pendingError?.let { msg ->
            OperationErrorDialog(message = msg, onDismiss = mgmtActions.onDismissError)
        }
    }
}
