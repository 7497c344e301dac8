/*
 * Renders a full-width import-all button inside a row. The button is enabled only while no import
 * is running and at least one URL playlist exists, and clicking it calls the caller's onImportAll.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextButton
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

@Composable
internal fun BoxWithConstraintsScope.ImportAllBoxContent(
    topBarGradientHeight: Dp,
    onImportAll: () -> Unit,
    isImporting: Boolean,
    allUrlPlaylists: List<RemotePlaylist>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(topBarGradientHeight)
    ) {
        // With an empty playlist list the button stays disabled even when isImporting is false, so
        // onImportAll cannot fire with nothing to import.
        TextButton(text = stringResource(R.string.import_all),
            onClick = onImportAll,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isImporting && allUrlPlaylists.isNotEmpty()
        )
    }
}
