/*
 * Restarts libVLC playback of one stream URL. It first resets the shared Compose playback state on
 * the caller's thread. Then, on the IO dispatcher and holding the shared mutex, it stops the
 * player, releases the previous Media and plays a new one. Other code that locks the same mutex
 * cannot touch the player while this swap runs. isStopping stays set for the whole restart and is
 * cleared in finally, even when the restart fails or is cancelled.
 */
package app.livetv2

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 * Reinicia el player libVLC con [streamUrl] tras restablecer el estado local.
 */
internal class VlcRestartJob(
    private val streamUrl: String,
    private val isReleased: androidx.compose.runtime.MutableState<Boolean>,
    private val isBuffering: androidx.compose.runtime.MutableState<Boolean>,
    private val hasError: androidx.compose.runtime.MutableState<Boolean>,
    private val isStopping: androidx.compose.runtime.MutableState<Boolean>,
    private val playerState: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val startTime: androidx.compose.runtime.MutableLongState,
    private val uptime: androidx.compose.runtime.MutableLongState,
    private val isStarted: androidx.compose.runtime.MutableState<Boolean>,
    private val isPaused: androidx.compose.runtime.MutableState<Boolean>,
    private val isMuted: androidx.compose.runtime.MutableState<Boolean>,
    private val bufferStart: androidx.compose.runtime.MutableLongState,
    private val bufferEnd: androidx.compose.runtime.MutableLongState,
    private val lastProgress: androidx.compose.runtime.MutableLongState,
    private val retryDelay: androidx.compose.runtime.MutableLongState,
    private val lastFrame: androidx.compose.runtime.MutableLongState,
    private val droppedFrames: androidx.compose.runtime.MutableLongState,
    private val stallTime: androidx.compose.runtime.MutableLongState,
    private val isSeeking: androidx.compose.runtime.MutableState<Boolean>,
    private val isEnded: androidx.compose.runtime.MutableState<Boolean>,
    private val isRetrying: androidx.compose.runtime.MutableState<Boolean>,
    private val timeoutStart: androidx.compose.runtime.MutableLongState,
    private val timeoutEnd: androidx.compose.runtime.MutableLongState,
    private val mutex: kotlinx.coroutines.sync.Mutex,
    private val player: MediaPlayer,
    private val currentMedia: java.util.concurrent.atomic.AtomicReference<Media?>,
    private val libVlc: LibVLC,
    private val restartNonce: androidx.compose.runtime.MutableIntState,
    private val recoveryCount: androidx.compose.runtime.MutableIntState,
    private val userAgent: String
) {

    suspend fun restart() {
        if (streamUrl.isBlank()) return
        // The released check is repeated inside the lock, because the player may be released while
        // this coroutine waits for the mutex.
        if (isReleased.isReleased()) return

        // reset local UI state for clean restart between channels
        isBuffering.value = false
        hasError.clearRecovering()
        isStopping.setFlag(true)

        run {
            // The previous player job is cancelled before the timers are reset, so it cannot write
            // stale values into the state reset below.
            playerState.value?.cancel()
            playerState.value = null
            // bufferEnd and lastProgress take the same restart timestamp as startTime, so time
            // measured from them begins at this restart.
            startTime.longValue = SystemClock.elapsedRealtime()
            uptime.longValue = 0
            isStarted.value = false
            isPaused.value = false
            isMuted.value = false
            bufferStart.longValue = 0
            bufferEnd.longValue = startTime.longValue
            lastProgress.longValue = startTime.longValue
            retryDelay.longValue = -1
            lastFrame.longValue = -1
            droppedFrames.longValue = -1
            stallTime.longValue = -1
            isSeeking.value = false
            isEnded.value = false
            isRetrying.value = false
            timeoutStart.longValue = -1
            timeoutEnd.longValue = 0
        }
        try {
            withContext(Dispatchers.IO) {
                mutex.withLock {
                    if (isReleased.isReleased()) return@withLock
                    // Failures while stopping or releasing are swallowed so that they cannot keep
                    // the new media from starting.
                    try { player.stop() } catch (_: Exception) {}
                    // getAndSet(null) takes the old media out of the shared reference before
                    // releasing it. Another restart therefore cannot release the same instance
                    // again.
                    try { currentMedia.getAndSet(null)?.release() } catch (_: Exception) {}
                    if (streamUrl.isNotEmpty()) {
                        // Only the URL's hashCode is logged, never the URL itself.
                        Log.d("SMARTIFY_VLC_HEALTH", "START urlHash=${streamUrl.hashCode()} restartNonce=${restartNonce.intValue} recoveryAttempts=${recoveryCount.intValue}")
                        val media = Media(libVlc, Uri.parse(streamUrl))
                        media.addOption(":http-user-agent=$userAgent")
                        // libVLC reads these caching values in milliseconds, so network and live
                        // input each buffer about two seconds.
                        media.addOption(":network-caching=2000")
                        media.addOption(":live-caching=2000")
                        media.addOption(":http-reconnect")
                        media.addOption(":no-drop-late-frames")
                        media.addOption(":no-skip-frames")
                        // The new media is stored before playing, so the next restart can find and
                        // release it.
                        currentMedia.set(media)
                        player.media = media
                        player.play()
                    }
                }
            }
        } finally {
            isStopping.setFlag(false)
        }
    }

}
