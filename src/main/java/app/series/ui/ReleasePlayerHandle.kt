/*
 * Frees VLC playback resources when the effect leaves composition. It stops and releases the
 * player before releasing the LibVLC instance it was built from.
 */
package app.series.ui

import androidx.compose.runtime.DisposableEffectResult
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class ReleasePlayerHandle(
    private val player: MediaPlayer,
    private val vlc: LibVLC
) : DisposableEffectResult {
    override fun dispose() {
        try {
            player.stop()
            player.release()
            vlc.release()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
