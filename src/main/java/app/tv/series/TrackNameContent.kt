/*
 * Holds a libVLC track so that its BoxScope Content extension can render the track's name as
 * padded text without taking arguments.
 */
package app.tv.series

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import org.videolan.libvlc.MediaPlayer

class TrackNameContent(private val track: MediaPlayer.TrackDescription) {
    @Composable
    fun BoxScope.Content() {
        Text(
            text = track.name,
            modifier = Modifier.padding(20.dp),
        )
    }
}
