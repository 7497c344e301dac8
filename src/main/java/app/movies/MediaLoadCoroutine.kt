package app.movies

import app.livetv2.PlaybackState as PlaybackError

import android.net.Uri
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 * An empty URL stops playback. Otherwise this reports LOADING, then loads and plays the URL with
 * the user agent option when one is given.
 */
internal fun loadMedia(
    infoPanelBottom: String,
    isCheckingAdultContent: (PlaybackError) -> Unit,
    libVLC: LibVLC,
    currentUserAgent: String?,
    mediaPlayer: MediaPlayer
) {
    // Failures are printed only and are never passed to the callback.
    try {
        if (infoPanelBottom.length > 0) {

            // -------------------------
            // LOADING
            // -------------------------
            isCheckingAdultContent.invoke(PlaybackError.LOADING)

            // -------------------------
            // CREATE MEDIA
            // -------------------------
            val media = Media(libVLC, Uri.parse(infoPanelBottom))

            // -------------------------
            // ADD OPTIONS
            // -------------------------
            if (currentUserAgent != null) media.addOption(":http-user-agent=$currentUserAgent")

            mediaPlayer.media = media

            // The player keeps its own reference to the media, so the local one is released.
            media.release()

            // -------------------------
            // PLAY
            // -------------------------
            mediaPlayer.play()

        } else {
            mediaPlayer.stop()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
