package app.movies

import androidx.compose.runtime.Composer
import org.videolan.libvlc.MediaPlayer

object TrackNameFormatter : (Any, Composer, Int) -> String {
    override fun invoke(track: Any, composer: Composer, changed: Int): String {
        composer.startReplaceGroup(-1491001217)
        // A non-track value, or a track without a name, becomes an empty string before conversion.
        val name = (track as? MediaPlayer.TrackDescription)?.name ?: ""
        val result = toDisplayLanguage(name, composer)
        composer.endReplaceGroup()
        return result
    }
}
