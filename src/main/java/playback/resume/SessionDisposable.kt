/*
 * Reverses a lifecycle binding when Compose disposes the effect: it removes the observer first,
 * then closes the bound session.
 */
package playback.resume

import playback.resume2.SessionLifecycleObserver as SessionObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.repository.playback.PlaybackProgressSession

internal class SessionDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: SessionObserver,
    private val session: PlaybackProgressSession?,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // A null session is skipped, so a binding made before the session opened disposes cleanly.
        session?.close()
    }
}
