/*
 * Disposes the player and then the LibVLC instance it was built from; the event listener is
 * cleared first, before stop and release run.
 */
package app.tv.series

import androidx.compose.runtime.DisposableEffectResult
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class PlayerDisposer(
    private val player: MediaPlayer, private val vlc: LibVLC
) : DisposableEffectResult {
    override fun dispose() {
        player.apply {
            setEventListener(null)
            detachViews()
            stop()
            release()
        }
        vlc.release()
    }
}
