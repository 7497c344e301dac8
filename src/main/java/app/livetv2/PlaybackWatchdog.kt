/*
 * Watches a libVLC playback once per second and passes a reason tag to attemptRecovery when
 * progress stops. Each tick reads the current Media from mediaRef and turns its four stats
 * counters into input progress and frame progress. It stores the latest counter values and
 * activity times in the Compose state holders passed in, which it shares with the caller. This
 * code only reads isPlaying, hasVout, bufferingSince, startedAt and noStatsSince, but it writes
 * the counters, hasStats, inputSeen, frameSeen and the activity times.
 */
package app.livetv2

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class PlaybackWatchdog(
    private val url: String,
    private val mediaRef: AtomicReference<Media?>,
    private val isPausedByUser: MutableState<Boolean>,
    private val hasErrorState: MutableState<Boolean>,
    private val hasEnded: MutableState<Boolean>,
    private val isSeeking: MutableState<Boolean>,
    private val hasStats: MutableState<Boolean>,
    private val lastReadBytes: MutableLongState,
    private val lastDemuxBytes: MutableLongState,
    private val lastDisplayedPictures: MutableLongState,
    private val lastDecodedVideo: MutableLongState,
    private val inputSeen: MutableState<Boolean>,
    private val lastInputActivity: MutableLongState,
    private val frameSeen: MutableState<Boolean>,
    private val lastFrameActivity: MutableLongState,
    private val isPlaying: MutableState<Boolean>,
    private val hasVout: MutableState<Boolean>,
    private val bufferingSince: MutableLongState,
    private val recoveryCounter: MutableIntState,
    private val startedAt: MutableLongState,
    private val noStatsSince: MutableLongState,
    private val parentScope: CoroutineScope,
    private val player: MediaPlayer,
    private val recoveryState: MutableState<(PlaybackState) -> Unit>,
    private val recoveryHandler: MutableIntState,
) {

    /**
     * Polls the media statistics once per second while [scope] is active and
     * triggers a recovery attempt when startup, buffering, input or frames stall.
     */
    suspend fun run(scope: CoroutineScope) {
        // A blank url means there is nothing to watch, so the loop never starts.
        if (url.isBlank()) return
        while (scope.isActive) {
            // Waiting first leaves one second before the first check and lets cancellation
            // interrupt the loop here.
            delay(1000)
            // Skipped ticks update no counters or times, so after resuming, idle times still count
            // from the last activity seen before the skip.
            if (isPausedByUser.value || hasErrorState.value || hasEnded.value || isSeeking.value) continue
            val now = SystemClock.elapsedRealtime()
            val media = mediaRef.get()
            // A missing Media and a stats call that throws both give null stats.
            val stats = try { media?.stats } catch (_: Exception) { null }

            // Each counter falls back to -1 when stats are null or the read fails, and every check
            // below treats -1 as unavailable.
            val readBytes = try { stats?.readBytes?.toLong() ?: -1L } catch (_: Exception) { -1L }
            val demuxBytes = try { stats?.demuxReadBytes?.toLong() ?: -1L } catch (_: Exception) { -1L }
            val displayedPics = try { stats?.displayedPictures?.toLong() ?: -1L } catch (_: Exception) { -1L }
            val decodedVideo = try { stats?.decodedVideo?.toLong() ?: -1L } catch (_: Exception) { -1L }

            // hasStats becomes true once any counter is readable, and this loop never clears it.
            if (readBytes >= 0L || demuxBytes >= 0L || displayedPics >= 0L || decodedVideo >= 0L) {
                hasStats.value = true
            }

            // Progress means an available counter differs from its stored value: a read of 5000
            // after 5000 is no input delta, while 7000 after 5000 is one.
            val inputDelta = (readBytes >= 0L && readBytes != lastReadBytes.longValue) ||
                    (demuxBytes >= 0L && demuxBytes != lastDemuxBytes.longValue)
            val frameDelta = (displayedPics >= 0L && displayedPics != lastDisplayedPictures.longValue) ||
                    (decodedVideo >= 0L && decodedVideo != lastDecodedVideo.longValue)

            // Only valid readings are stored, so a tick that reads -1 keeps the last real value
            // for the next comparison.
            if (readBytes >= 0L) lastReadBytes.longValue = readBytes
            if (demuxBytes >= 0L) lastDemuxBytes.longValue = demuxBytes
            if (displayedPics >= 0L) lastDisplayedPictures.longValue = displayedPics
            if (decodedVideo >= 0L) lastDecodedVideo.longValue = decodedVideo

            // Activity times move only when a counter changes, so an unchanged counter lets the
            // idle time grow each tick.
            if (inputDelta) {
                inputSeen.value = true
                lastInputActivity.longValue = now
            }
            if (frameDelta) {
                frameSeen.value = true
                lastFrameActivity.longValue = now
            }

            val playing = hasStartedPlaying(isPlaying)
            val vout = hasVout.value
            // A bufferingSince of 0 means the player is not buffering, which gives a duration of
            // 0.
            val bufferingDuration = if (bufferingSince.longValue > 0L) now - bufferingSince.longValue else 0L

            // inputIdle and frameIdle are logged even before any activity has been seen, measured
            // from whatever time is stored.
            Log.d("SMARTIFY_VLC_HEALTH", buildString {
                append("watchdog playing=").append(playing)
                append(" vout=").append(vout)
                append(" bufferingFor=").append(bufferingDuration)
                append(" read=").append(readBytes)
                append(" demux=").append(demuxBytes)
                append(" displayed=").append(displayedPics)
                append(" decoded=").append(decodedVideo)
                append(" inputSeen=").append(inputSeen.value)
                append(" frameSeen=").append(frameSeen.value)
                append(" inputIdle=").append(now - lastInputActivity.longValue)
                append(" frameIdle=").append(now - lastFrameActivity.longValue)
                append(" recoveryAttempts=").append(recoveryCounter.intValue)
            })

            // Thresholds are in milliseconds: with startedAt 1000 and now 19001, 18001 is over
            // 18000, so startup has stalled; the buffering, input and frame rules use 10000.
            val startupStalled = !isPlaying.value && now - startedAt.longValue > 18000
            val bufferingStalled = bufferingSince.longValue > 0L && now - bufferingSince.longValue > 10000
            // The inputSeen and frameSeen guards keep streams that never showed progress out of
            // these two rules, and noStatsStalled handles that case.
            val inputStalled = isPlaying.value && inputSeen.value && now - lastInputActivity.longValue > 10000
            val frameStalled = hasVout.value && frameSeen.value && now - lastFrameActivity.longValue > 10000
            // A noStatsSince of 0 disables this rule.
            val noStatsStalled = isPlaying.value && !inputSeen.value && !frameSeen.value && noStatsSince.longValue > 0L && now - noStatsSince.longValue > 18000

            // The first true condition wins, so at most one recovery starts per tick, in the order
            // startup, buffering, input, frames, no-stats progress.
            when {
                startupStalled -> {
                    attemptRecovery(url, parentScope, isPausedByUser, hasErrorState, hasEnded, isSeeking, recoveryCounter, player, isPlaying, hasVout, hasStats, inputSeen, frameSeen, recoveryState, recoveryHandler, "startup_timeout")
                }
                bufferingStalled -> {
                    attemptRecovery(url, parentScope, isPausedByUser, hasErrorState, hasEnded, isSeeking, recoveryCounter, player, isPlaying, hasVout, hasStats, inputSeen, frameSeen, recoveryState, recoveryHandler, "buffering_stall")
                }
                inputStalled -> {
                    attemptRecovery(url, parentScope, isPausedByUser, hasErrorState, hasEnded, isSeeking, recoveryCounter, player, isPlaying, hasVout, hasStats, inputSeen, frameSeen, recoveryState, recoveryHandler, "input_bytes_stalled")
                }
                frameStalled -> {
                    attemptRecovery(url, parentScope, isPausedByUser, hasErrorState, hasEnded, isSeeking, recoveryCounter, player, isPlaying, hasVout, hasStats, inputSeen, frameSeen, recoveryState, recoveryHandler, "video_frames_stalled")
                }
                noStatsStalled -> {
                    attemptRecovery(url, parentScope, isPausedByUser, hasErrorState, hasEnded, isSeeking, recoveryCounter, player, isPlaying, hasVout, hasStats, inputSeen, frameSeen, recoveryState, recoveryHandler, "no_stats_progress_after_playing")
                }
            }
        }
    }
}
