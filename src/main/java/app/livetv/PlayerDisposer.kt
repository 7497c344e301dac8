package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import org.videolan.libvlc.MediaPlayer

/**
 * A [DisposableEffectResult] that removes the lifecycle observer and stops, detaches and releases the player when disposed.
 */
class PlayerDisposer(
    private val owner: LifecycleOwner,
    private val observer: StopOnPauseObserver,
    private val player: MediaPlayer,
): DisposableEffectResult {
    override fun dispose() = try {
        // The observer is removed first so it cannot act on the player after release.
        owner.lifecycle.removeObserver(observer)
        // Clearing the listener stops further events reaching the player's coroutine scope.
        player.setEventListener(null)
        player.stop()
        player.detachViews()
        // Release comes last; an exception in an earlier step skips the steps after it.
        player.release()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
