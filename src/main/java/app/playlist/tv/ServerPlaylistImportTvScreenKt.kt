/*
 * Renders a TV screen that lists server playlists and offers to import them, and decides what the
 * back key does: skip, ask to confirm cancellation, or nothing. One remembered flag,
 * showCancelConfirmationDialog, ties together the two back handlers, the confirmation dialog and
 * the effect that clears the flag once isImporting turns false. While showHeaderOnly is true, only
 * a waiting indicator is drawn. Otherwise a column stacks a title, a message, a three-column
 * PlaylistGridContent grid, an optional import progress indicator and ImportAllBoxContent. The
 * caller owns isImporting and playlists, and this screen reports choices through onImport,
 * onCancelImport and onSkip.
 */
package app.playlist.tv

import app.ui.buildTypography
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.smartifyiptvplayer.R
import androidx.activity.compose.BackHandler as BackPressHandler
import app.ui.components.WaitingProgress
import app.ui.components.ImportCancellationDialog as showImportCancellationDialog

@Composable
fun ServerPlaylistImportTvScreen (
    title: String?,
    playlists: List<RemotePlaylist>,
    showHeaderOnly: Boolean,
    isImporting: Boolean,
    onImport: () -> Unit,
    onCancelImport: () -> Unit,
    onSkip: () -> Unit,
) {
    // One value sets the grid's horizontal gap, which is 24dp, and is also passed to
    // ImportAllBoxContent as dp.
    val spacing = 24f
    // It is held with remember only, not rememberSaveable, so it resets when the screen leaves
    // composition or the activity is recreated.
    var showCancelConfirmationDialog by remember { mutableStateOf(false) }

    // The confirmation dialog is only meaningful while an import is running.
    LaunchedEffect(isImporting) {
        if (!isImporting) {
            showCancelConfirmationDialog = false
        }
    }

    // This handler is active only when the full list is shown. The lambda is re-remembered
    // whenever isImporting or onSkip changes, so it never acts on a stale value.
    BackHandler(
        !showHeaderOnly,
        remember(isImporting, onSkip) {
            {
                // If an import is running, back opens the confirmation dialog instead of skipping.
                // Otherwise onSkip leaves the screen.
                if (isImporting) showCancelConfirmationDialog = true else onSkip()
            }
        },
    )

    // Both conditions are checked here, so the dialog disappears in the same composition in which
    // isImporting turns false, before the LaunchedEffect has reset the flag.
    if (showCancelConfirmationDialog && isImporting) {
        showImportCancellationDialog(
            title = stringResource(R.string.import_in_progress),
            message = stringResource(R.string.import_cancel_confirmation),
            waitText = stringResource(R.string.wait),
            cancelText = stringResource(R.string.cancel_import),
            onWait = remember { { showCancelConfirmationDialog = false } },
            onCancel = remember(onCancelImport) {
                {
                    // The flag is cleared before onCancelImport runs, so the dialog is already
                    // hidden even if cancellation takes time to turn isImporting false.
                    showCancelConfirmationDialog = false
                    onCancelImport()
                }
            },
            true,
        )
    }

    // The typography depends on title. It themes only the box below, so the dialog composed above
    // does not use it.
    val typography = buildTypography(title)
    MaterialTheme(typography = typography) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0F1115))
                .padding(horizontal = 48.dp, vertical = 36.dp),
            contentAlignment = Alignment.Center,
        ) {
            // In header-only mode, the grid, the message and the import controls are not composed
            // at all.
            if (showHeaderOnly) {
                WaitingProgress(stringResource(R.string.server_playlists_title))
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.server_playlists_title),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = stringResource(R.string.server_playlists_message),
                        color = Color.White.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // weight(1f) lets the grid take whatever height is left after the texts,
                    // spacers and bottom controls, and it scrolls if its rows need more.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        contentPadding = PaddingValues(bottom = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                        content = PlaylistGridContent(playlists),
                    )
                    // The progress indicator sits between the grid and the bottom controls, and
                    // those controls still receive isImporting.
                    if (isImporting) {
                        WaitingProgress(stringResource(R.string.importing))
                    }
                    // BoxWithConstraints gives ImportAllBoxContent the available width along with
                    // the shared spacing, the callback, the importing flag and the list.
                    BoxWithConstraints(
                        modifier = Modifier.fillMaxWidth(),
                        content = { ImportAllBoxContent(spacing.dp, onImport, isImporting, playlists) },
                    )
                }
            }
        }
    }
    // While loading or importing, back asks for confirmation instead of leaving the screen.
    BackPressHandler(
        (showHeaderOnly || isImporting) && !showCancelConfirmationDialog,
        remember(isImporting) {
            {
                // Trace: with showHeaderOnly true and no import running, this handler is enabled
                // but does nothing, so back is consumed. With an import running, it opens the
                // dialog.
                if (isImporting) showCancelConfirmationDialog = true
            }
        },
    )
}
