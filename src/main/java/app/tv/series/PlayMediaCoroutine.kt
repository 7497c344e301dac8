/*
 * Loads a URL into the player with an optional user agent and 5000 ms network and live caching,
 * then starts playback; an empty URL stops the player instead.
 */
package app.tv.series

import android.net.Uri
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

internal suspend fun MediaPlayer.playMedia(
    url: String,
    vlc: LibVLC,
    userAgent: String?
) {
    if (url.isNotEmpty()) {
        Media(vlc, Uri.parse(url)).apply {
            if (userAgent != null) addOption(":http-user-agent=$userAgent")
            addOption(":network-caching=5000")
            addOption(":live-caching=5000")
            setMedia(this)
            play()
            release()
        }
    } else stop()
}
