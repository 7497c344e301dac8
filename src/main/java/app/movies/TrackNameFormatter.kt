/*
 * A composable formatter that turns a VLC track description's name into a display language name.
 */
package app.movies

import androidx.compose.runtime.Composable
import app.series.ui.languageDisplayName as toDisplayLanguage
import org.videolan.libvlc.MediaPlayer

object TrackNameFormatter {
    @Composable
    operator fun invoke(track: Any): String {
        // Input that is not a TrackDescription, or has a null name, is passed on as an empty name.
        val name = (track as? MediaPlayer.TrackDescription)?.name ?: ""
        val result = toDisplayLanguage(name)
        return result
    }
}
