/*
 * Starts playback of a stream URL on a VLC player. It reports LOADING to the state and to the
 * callback, records the start time, and stops and mutes the player. It then plays a new Media with
 * user agent, reconnect, caching and zero-volume options.
 */
package app.livetv

import app.livetv2.PlaybackState as PlaybackError

import android.net.Uri
import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

internal fun loadVlcMedia(
    onStateChanged: (PlaybackError) -> Unit,
    player: MediaPlayer,
    vlc: LibVLC?,
    streamUrl: String?,
    playerState: MutableState<PlaybackError>,
    timestampRecorder: MutableLongState,
    userAgent: String?
) {
    try {
        playerState.value = PlaybackError.LOADING
        onStateChanged(PlaybackError.LOADING)
        timestampRecorder.longValue = SystemClock.elapsedRealtime()

        try {
            player.stop()
        } catch (e: Throwable) {
            // Ignore
        }

        try {
            player.setVolume(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val media = Media(vlc, Uri.parse(streamUrl))
        media.addOption(":http-user-agent=$userAgent")
        media.addOption(":http-reconnect=true")
        media.addOption(":network-caching=5000")
        media.addOption(":live-caching=5000")
        media.addOption(":volume=0")

        try {
            // The local Media is released after being handed to the player, whether play returns
            // or throws. Any exception is only printed, so the state stays LOADING.
            player.media = media
            player.play()
        } finally {
            try {
                media.release()
            } catch (e: Throwable) {
                // Ignore
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
