/*
 * Shows a remote playlist as two stacked lines: its title in white, medium weight, and its type in
 * uppercase at lower opacity.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

@Composable
internal fun PlaylistInfoContent(playlist: RemotePlaylist) {
    // Centering is vertical only; the column gets 14 dp side padding and 8 dp top and bottom
    // padding.
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // The title is held to one line and ends in an ellipsis when too long, so long names never
        // wrap to a second line.
        Text(
            text = playlist.playlistTitle,
            color = Color.White,
            maxLines = 1,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = playlist.playlistType.uppercase(),
            color = Color.White.copy(alpha = 0.55f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
