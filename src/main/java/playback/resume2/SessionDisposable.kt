/*
 * Cleanup for the DisposableEffect in rememberPlaybackResume. It detaches the observer, then
 * closes the session, skipping the close when the session is null.
 */
package playback.resume2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.selnetia.core_data.repository.playback.PlaybackProgressSession

class SessionDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: SessionLifecycleObserver,
    private val session: PlaybackProgressSession?,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        session?.close()
    }
}
