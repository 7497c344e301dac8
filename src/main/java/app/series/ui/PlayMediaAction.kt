/*
 * Starts or stops VLC playback for a URL. A non-empty URL reports LOADING, builds media with the
 * user agent header and starts playing. An empty URL stops the player.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import android.net.Uri
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

suspend fun PlayMediaAction(
    url: String,
    onStateChange: (PlaybackError) -> Unit,
    vlc: LibVLC,
    userAgent: String,
    player: MediaPlayer
) {
    try {
        if (url.isNotEmpty()) {

            onStateChange(PlaybackError.LOADING)

            val media = Media(vlc, Uri.parse(url))
            media.addOption(":http-user-agent=$userAgent")

            player.media = media
            // The player keeps its own reference once the media is assigned, so the local handle
            // is released right away.
            media.release()
            player.play()

        } else {
            player.stop()
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
