/*
 * A composable mapper from a VLC track description to display text, built exactly as
 * TrackLabelRenderer is, through formatLanguage.
 */
package app.series.ui

import androidx.compose.runtime.Composable
import org.videolan.libvlc.MediaPlayer

class TrackNameRenderer : @Composable (MediaPlayer.TrackDescription) -> String {
    @Composable
    override fun invoke(track: MediaPlayer.TrackDescription): String {
        val trackName = track.name as String
        return formatLanguage(trackName)
    }
}
