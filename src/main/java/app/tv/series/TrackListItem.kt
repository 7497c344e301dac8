/*
 * Draws one libVLC track description as a full-width clickable TV row. A click reports the track's
 * id through onTrackSelected, and the row looks selected when that id equals selectedTrackId. The
 * caller owns the selected id, so the highlight only moves once it passes a new value.
 */
package app.tv.series

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import org.videolan.libvlc.MediaPlayer
import app.ui.AccentColor

@Composable
fun TrackListItem(
    tracks: List<MediaPlayer.TrackDescription>,
    index: Int,
    selectedTrackId: Int,
    onTrackSelected: (Int) -> Unit
) {
    // index must be valid for tracks, or the lookup throws.
    val track = tracks[index]
    val modifier = Modifier.fillMaxWidth()
    val id = track.id
    // Unfocused rows mark selection with a faint accent tint and accent text. Focused rows always
    // use solid accent with black text.
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = if (selectedTrackId == id) AccentColor.copy(alpha = 0.15f) else Color.Transparent,
        contentColor = if (selectedTrackId == id) AccentColor else Color.White,
        focusedContainerColor = AccentColor,
        focusedContentColor = Color.Black
    )
    val shape = RoundedCornerShape(12.dp)
    Surface(
        onClick = { onTrackSelected(track.id) },
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = colors
    ) {
        Text(text = track.name)
    }
}
