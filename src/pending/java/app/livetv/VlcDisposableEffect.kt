/*
 * Acts as a DisposableEffect body, returning a LibVlcReleaser for the given, possibly null, LibVLC
 * instance.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import org.videolan.libvlc.LibVLC

internal class VlcDisposableEffect(
    private val vlc: LibVLC?
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return LibVlcReleaser(vlc)
    }
}
