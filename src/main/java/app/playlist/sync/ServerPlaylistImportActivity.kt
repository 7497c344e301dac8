/*
 * Shows the server playlist import screen. A sync runs when the screen first appears and again
 * each time refreshKey changes, and the playlists it offers for import are listed. Import and
 * cancel work through a launched ImportActionCoroutine. The state lives in remembered MutableState
 * holders, and several are passed by reference so the coroutine can write errorMessage,
 * isImporting and activeJob back. isTv picks the TV or phone layout, and both layouts get the same
 * callbacks. When a sync result offers nothing to import, the screen hands off to
 * onPendingLocalImports or onNoPendingImports instead of showing a list.
 */
package app.playlist.sync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.playlist.tv.ServerPlaylistImportTvScreen
import app.playlist.ui.ServerPlaylistImportScreen
import app.ui.components.ActionButton
import app.ui.components.CustomToast
import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.repository.playlist.PlaylistSyncManager
import com.selnetia.core_data.repository.playlist.PlaylistSyncResult
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.AppColors
import java.util.concurrent.CancellationException

/**
 * Main server playlist import content.
 * Handles loading playlists from server and selecting for import.
 */
@Composable
fun ServerPlaylistImportContent(
    isTv: Boolean,
    title: String,
    onNoPendingImports: () -> Unit,
    onPendingLocalImports: () -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This is kept as a holder, not a delegate, so ImportActionCoroutine reads the same list the
    // screen shows.
    val availablePlaylists = remember { mutableStateOf<List<RemotePlaylist>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    // This flag and activeJob are holders because the import coroutine resets both in its finally
    // block.
    val isImporting = remember { mutableStateOf(false) }
    val activeJob = remember { mutableStateOf<Job?>(null) }
    var toastState by remember { mutableStateOf(ToastState("", MessageType.SUCCESS, false)) }
    // Only the retry button increments this. Each new value restarts the LaunchedEffect below and
    // cancels any load still running.
    var refreshKey by remember { mutableStateOf(0) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // On first composition the key is 0 and the sync runs. A retry changes it to 1, which cancels
    // the old effect and syncs again.
    LaunchedEffect(refreshKey) {
        try {
            isLoading = true
            // Clearing the error hides the dialog while the reload runs.
            errorMessage.value = null
            val syncResult = withContext(Dispatchers.IO) {
                PlaylistSyncManager.syncNow(context)
            }
            PlaylistSyncManager.logResult(syncResult)

            when (syncResult) {
                is PlaylistSyncResult.Success -> {
                    availablePlaylists.value = syncResult.report.availableForImport
                    // An empty list ends this screen. For example, pendingLocalImports of 2 calls
                    // onPendingLocalImports, and 0 calls onNoPendingImports.
                    if (availablePlaylists.value.isEmpty()) {
                        if (syncResult.report.pendingLocalImports > 0) {
                            onPendingLocalImports()
                        } else {
                            onNoPendingImports()
                        }
                    }
                }
                is PlaylistSyncResult.Skipped -> {
                    // A blank reason falls back to the generic error string, so the dialog never
                    // shows empty text.
                    errorMessage.value = syncResult.reason.ifBlank {
                        context.getString(R.string.error_generic)
                    }
                }
                is PlaylistSyncResult.Failure -> {
                    errorMessage.value = syncResult.message.ifBlank {
                        context.getString(R.string.error_generic)
                    }
                }
            }
        } catch (error: CancellationException) {
            // Rethrowing keeps a cancellation from a key change or from leaving the composition
            // from showing up as an error.
            throw error
        } catch (error: Exception) {
            errorMessage.value = error.message?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.error_generic)
        } finally {
            // Loading ends on every exit path, including errors and cancellation.
            isLoading = false
        }
    }

    // The lambda is rebuilt only when scope, context or onPendingLocalImports change. After a
    // successful import, that same onPendingLocalImports callback runs.
    val onImport = remember(scope, context, onPendingLocalImports) {
        {
            // The flag is set before the launch so both layouts get the importing state in the
            // same composition. The coroutine clears it again.
            isImporting.value = true
            val job = scope.launch {
                ImportActionCoroutine(
                    onPendingLocalImports,
                    context,
                    availablePlaylists,
                    errorMessage,
                    isImporting,
                    activeJob
                )
            }
            // The job is kept so that either layout's cancel callback can cancel it.
            activeJob.value = job
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppColors.ScreenBackground,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The TV layout shows only its header while the sync is loading.
        if (isTv) {
            ServerPlaylistImportTvScreen(
                title = title,
                playlists = availablePlaylists.value,
                showHeaderOnly = isLoading,
                isImporting = isImporting.value,
                onImport = onImport,
                onCancelImport = { activeJob.value?.cancel() },
                onSkip = onClose
            )
        } else {
            // The phone layout gets isLoading directly, and its cancel action cancels the stored
            // job when there is one.
            ServerPlaylistImportScreen(
                playlists = availablePlaylists.value,
                isLoading = isLoading,
                isImporting = isImporting.value,
                onImport = onImport,
                onCancel = { activeJob.value?.cancel() },
                onClose = onClose
            )
        }

        // The toast starts hidden, and dismissing it restores that hidden state. After the toast,
        // any non-null errorMessage opens a dialog. Retry clears the error, sets isLoading and
        // increments refreshKey. Close and a back dismissal call onClose, and taps outside the
        // dialog are ignored.
        CustomToast(
            toastState = toastState,
            onDismiss = { toastState = ToastState("", MessageType.SUCCESS, false) }
        )

        // Show error dialog
        errorMessage.value?.let { error ->
            AlertDialog(
                onDismissRequest = onClose,
                title = { Text(stringResource(R.string.import_error)) },
                text = { Text(error) },
                confirmButton = {
                    ActionButton(
                        text = stringResource(R.string.retry),
                        onClick = {
                            errorMessage.value = null
                            isLoading = true
                            refreshKey++
                        }
                    )
                },
                dismissButton = {
                    ActionButton(
                        text = stringResource(R.string.close),
                        onClick = onClose
                    )
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false,
                    dismissOnClickOutside = false
                )
            )
        }
    }
}
