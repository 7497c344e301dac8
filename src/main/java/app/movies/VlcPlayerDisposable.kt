/*
 * Tears down the VLC player and its LibVLC instance when the effect is disposed.
 */
package app.movies

import androidx.compose.runtime.DisposableEffectResult
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class VlcPlayerDisposable(
    val player: MediaPlayer,
    val libVlc: LibVLC
) : DisposableEffectResult {
    override fun dispose() {
        // The player is stopped, then released, before LibVLC. An exception at any step skips the
        // remaining releases.
        try {
            player.stop()
            player.release()
            libVlc.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
