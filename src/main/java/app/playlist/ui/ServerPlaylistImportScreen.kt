/*
 * Renders the import screen without holding any state: the caller supplies the playlist list and
 * the loading and importing flags, and gets the three button taps back as callbacks. The layout
 * switches on those flags. While loading, it shows the title and a spinner only. Otherwise it
 * shows the titles, followed by either a cancel button under an importing spinner or the import
 * and close buttons.
 */
package app.playlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.BackgroundColor
import app.ui.TextPrimary
import app.ui.components.ActionButton
import app.ui.components.WaitingProgress
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.smartifyiptvplayer.R

/**
 * The phone form of the account-playlists import after login: the playlists the account holds
 * that this device has not, imported all at once, with cancel while importing and close.
 */
@Composable
fun ServerPlaylistImportScreen(
    playlists: List<RemotePlaylist>,
    isLoading: Boolean,
    isImporting: Boolean,
    onImport: () -> Unit,
    onCancel: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundColor).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.server_playlists_title), color = TextPrimary, fontSize = 22.sp)
        if (isLoading) {
            WaitingProgress(stringResource(R.string.server_playlists_title))
            // Ends the Column content early, so while loading there is no message, no list and no
            // button, and no way to cancel or close from this screen.
            return@Column
        }
        Text(stringResource(R.string.server_playlists_message), color = TextPrimary.copy(alpha = 0.7f))
        // The weight gives the list the height left over after the other children, which keeps the
        // buttons pinned at the bottom however long the list is.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            items(playlists) { playlist ->
                Text(playlist.playlistTitle, color = TextPrimary, modifier = Modifier.padding(vertical = 8.dp))
            }
        }
        if (isImporting) {
            WaitingProgress(stringResource(R.string.importing))
            // Only cancel is offered while importing; close and import come back once the caller
            // clears isImporting.
            ActionButton(text = stringResource(R.string.cancel_import), onClick = onCancel, modifier = Modifier.fillMaxWidth())
        } else {
            // Disabled for an empty list, so an import cannot start with nothing to import, while
            // close stays usable.
            ActionButton(
                text = stringResource(R.string.import_all),
                onClick = onImport,
                modifier = Modifier.fillMaxWidth(),
                enabled = playlists.isNotEmpty()
            )
            ActionButton(text = stringResource(R.string.close), onClick = onClose, modifier = Modifier.fillMaxWidth(), isPrimary = false)
        }
    }
}
