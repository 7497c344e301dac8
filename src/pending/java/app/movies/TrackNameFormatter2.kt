package app.movies

import androidx.compose.runtime.Composer
import org.videolan.libvlc.MediaPlayer

/**
 * A non-track value, or a track with no name, is formatted as the empty string.
 */
object TrackNameFormatter2 : Function3<Any, Composer, Int, String> {
    override fun invoke(value: Any, composer: Composer, changed: Int): String {
        val trackDescription = value as? MediaPlayer.TrackDescription
        val trackName = trackDescription?.name ?: ""
        return PlayerScreen.toDisplayLanguage(trackName, composer)
    }
}
