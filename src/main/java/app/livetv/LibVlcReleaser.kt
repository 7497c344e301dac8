/*
 * Releases the given LibVLC instance when its Compose effect is disposed.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import org.videolan.libvlc.LibVLC

class LibVlcReleaser(
    private val vlc: LibVLC,
): DisposableEffectResult {
    override fun dispose() {
        vlc.release()
    }
}
