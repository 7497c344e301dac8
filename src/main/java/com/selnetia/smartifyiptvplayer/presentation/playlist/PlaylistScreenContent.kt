/*
 * Builds the playlist management screen from the activity's observable state, choosing the TV or
 * phone layout and wiring each list action to a handler bound to the activity. Reading the
 * activity's state holders makes the content recompose when a sync, import, toast or error
 * changes. A toast and an optional error dialog are drawn over the layout, and their dismiss
 * callbacks write back into the activity's state.
 */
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
import androidx.lifecycle.lifecycleScope
import app.playlist.sync.ImportCancelAction
import app.playlist.sync.ManagementIntHandler
import app.playlist.sync.ManagementNavAction
import app.playlist.sync.PlaylistCountHandler
import app.playlist.sync.PlaylistSelectionCoroutine
import app.playlist.sync.WrongTimeRecoveryAction
import app.ui.components.ToastState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import kotlinx.coroutines.launch

@Composable
internal fun PlaylistScreenContent(
    isTv: Boolean,
    activity: PlaylistManagementActivity
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val statusMessage by activity.statusMessageState
        val progress by activity.progressState
        val refreshing by activity.refreshing
        val resultState by activity.resultState
        val pendingError by activity.pendingError

        // Handlers kept in remember are built once per activity; the sync and cancel actions below
        // are instead built anew on each tap.
        val mgmtActions = remember(activity) {
            ManagementNavAction(activity, 0)
        }
        val loginToPlaylist = remember(activity) { PlaylistCountHandler(activity) }
        // Imports one playlist again from its provider, with its progress in the screen's card.
        val refreshOne = remember(activity) { ManagementIntHandler(activity) }
        // Opening a playlist imports it if still pending, makes it the default and goes home; the
        // job is kept so the import can be cancelled.
        val openPlaylist: (PlaylistItem) -> Unit = remember(activity) {
            { item ->
                if (!activity.isBusy()) {
                    // Taps are ignored while the activity reports busy; the launched job lives in
                    // the activity's lifecycle scope and ends with it when the activity is
                    // destroyed.
                    activity.importJob = activity.lifecycleScope.launch {
                        PlaylistSelectionCoroutine(activity, item.id).run()
                    }
                }
            }
        }

        // The list reloads after a sync that changed anything and after a cancelled import is
        // rolled back; both counters only rise.
        if (isTv) {
            // The TV layout has no settings entry and takes the status message as is, null
            // included.
            PlaylistManagementTvScreen(
                onBack = { activity.finish() },
                onAddPlaylist = { mgmtActions.invoke() },
                onEditPlaylist = { item -> loginToPlaylist.invoke(item.id) },
                onPlaylistSelected = openPlaylist,
                onSyncPlaylists = { WrongTimeRecoveryAction(activity, 0).invoke() },
                onOpenSettings = null,
                onCancelSync = { ImportCancelAction(activity, 0).invoke() },
                onRefreshPlaylist = { item -> refreshOne.invoke(item.id) },
                isSyncing = activity.isBusy(),
                canCancelSync = refreshing,
                syncProgress = progress,
                syncMessage = statusMessage,
                refreshKey = activity.getSyncCount() + activity.reloadTrigger.value
            )
        } else {
            // The phone layout gets an empty string where the status message is null. Both layouts
            // get the key as a sum, so a change to either counter changes it: 3 syncs plus 1
            // reload gives 4, and the next reload gives 5.
            PlaylistSetupScreen(
                onBack = { activity.finish() },
                onAddPlaylist = { mgmtActions.invoke() },
                onPlaylistSelected = openPlaylist,
                onEditPlaylist = { item -> loginToPlaylist.invoke(item.id) },
                onSyncPlaylists = { WrongTimeRecoveryAction(activity, 0).invoke() },
                onCancel = { ImportCancelAction(activity, 0).invoke() },
                isSyncing = activity.isBusy(),
                canCancelSync = refreshing,
                syncProgress = progress,
                syncMessage = statusMessage.orEmpty(),
                refreshKey = activity.getSyncCount() + activity.reloadTrigger.value,
                onRefreshPlaylist = { item -> refreshOne.invoke(item.id) }
            )
        }

        // Dismissing replaces the activity's toast state with ToastState.hide applied to the
        // current one.
        CustomToast(resultState, onDismiss = { activity.resultState.value = ToastState.hide(resultState) })

        // The dialog exists only while an error is pending; closing it clears the error, which
        // removes the dialog.
        pendingError?.let { msg ->
            OperationErrorDialog(message = msg, onClose = { activity.pendingError.value = null })
        }
    }
}
