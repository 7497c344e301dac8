/*
 * Converts a VLC track description's name to a language display name during composition.
 */
package app.movies

import androidx.compose.runtime.Composable
import app.series.ui.languageDisplayName as toDisplayLanguage
import org.videolan.libvlc.MediaPlayer

object TrackNameFormatter2 {
    @Composable
    operator fun invoke(value: Any): String {
        // Other values and null names pass an empty name on.
        val trackDescription = value as? MediaPlayer.TrackDescription
        val trackName = trackDescription?.name ?: ""
        return toDisplayLanguage(trackName)
    }
}
