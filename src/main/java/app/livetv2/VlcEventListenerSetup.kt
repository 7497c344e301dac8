/*
 * Routes libVLC MediaPlayer events into shared Compose state that tracks loading, stalls, retries
 * and playback time. invoke installs a PlayerEventListener built from the same state holders, and
 * VlcEventHandler handles one event against those holders. Vout and Playing mark playback as
 * started and reset the retry count and stall timer. Buffering below 100 starts a 5-second watch
 * that shows LOADING only if the stall is still there. EncounteredError, EndReached and a forward
 * jump of a live stream's clock all go to reportError with a source tag, and once isReleased or
 * hasError is set every later event is dropped.
 */
package app.livetv2

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer

/**
 * Carries the state holders needed to build the listener and passes them through unchanged;
 * channelUrl is the only plain value, and every other argument is a mutable holder that event
 * handling both reads and writes.
 */
internal class VlcEventListenerSetup(
    private val player: MediaPlayer,
    private val scope: CoroutineScope,
    private val isReleased: MutableState<Boolean>,
    private val hasError: MutableState<Boolean>,
    private val onLoadingChange: MutableState<(PlaybackState) -> Unit>,
    private val timeoutJob: MutableState<Job?>,
    private val isRecovering: MutableState<Boolean>,
    private val recoveryFlag: MutableState<Boolean>,
    private val retryCount: MutableIntState,
    private val isPlaybackStarted: MutableState<Boolean>,
    private val liveStartWallTime: MutableLongState,
    private val stallStartTime: MutableLongState,
    private val isBufferingFlag: MutableState<Boolean>,
    private val trackState: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer?) -> Unit>,
    private val hasVout: MutableState<Boolean>,
    private val lastPlayerTime: MutableLongState,
    private val lastWallTime: MutableLongState,
    private val channelUrl: String,
    private val isErrorShown: MutableState<Boolean>,
    private val isEndedFlag: MutableState<Boolean>,
    private val isPausedFlag: MutableState<Boolean>,
    private val retryState: MutableIntState,
    private val onTimeUpdate: MutableState<(Long, Long) -> Unit>,
) {
    operator fun invoke() {
        // Sets the player's event listener to one built from these holders, so calling invoke
        // again installs a new listener sharing the same state.
        player.setEventListener(
            PlayerEventListener(
                scope = scope,
                player = player,
                isReleased = isReleased,
                hasError = hasError,
                onLoadingChange = onLoadingChange,
                timeoutJob = timeoutJob,
                isRecovering = isRecovering,
                recoveryFlag = recoveryFlag,
                retryCount = retryCount,
                isPlaybackStarted = isPlaybackStarted,
                liveStartWallTime = liveStartWallTime,
                stallStartTime = stallStartTime,
                isBufferingFlag = isBufferingFlag,
                trackState = trackState,
                hasVout = hasVout,
                lastPlayerTime = lastPlayerTime,
                lastWallTime = lastWallTime,
                channelUrl = channelUrl,
                isErrorShown = isErrorShown,
                isEndedFlag = isEndedFlag,
                isPausedFlag = isPausedFlag,
                retryState = retryState,
                onTimeUpdate = onTimeUpdate,
            ),
        )
    }

    /**
     * Bound to one MediaPlayer.Event plus the same holders as the setup class; invoke applies that
     * single event to the shared state.
     */
    class VlcEventHandler(
        private val event: MediaPlayer.Event,
        private val player: MediaPlayer,
        private val scope: CoroutineScope,
        private val isReleased: MutableState<Boolean>,
        private val hasError: MutableState<Boolean>,
        private val onLoadingChange: MutableState<(PlaybackState) -> Unit>,
        private val timeoutJob: MutableState<Job?>,
        private val isRecovering: MutableState<Boolean>,
        private val recoveryFlag: MutableState<Boolean>,
        private val retryCount: MutableIntState,
        private val isPlaybackStarted: MutableState<Boolean>,
        private val liveStartWallTime: MutableLongState,
        private val stallStartTime: MutableLongState,
        private val isBufferingFlag: MutableState<Boolean>,
        private val trackState: MutableState<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer?) -> Unit>,
        private val hasVout: MutableState<Boolean>,
        private val lastPlayerTime: MutableLongState,
        private val lastWallTime: MutableLongState,
        private val channelUrl: String,
        private val isErrorShown: MutableState<Boolean>,
        private val isEndedFlag: MutableState<Boolean>,
        private val isPausedFlag: MutableState<Boolean>,
        private val retryState: MutableIntState,
        private val onTimeUpdate: MutableState<(Long, Long) -> Unit>,
    ) {
        operator fun invoke() {
            // A released player's events are ignored before any state is read or written, so a
            // late callback after teardown cannot push a new PlaybackState.
            if (isReleased.value) return

            // Read once after the release check; it serves as the first-start time and the stall
            // start for this event.
            val now = SystemClock.elapsedRealtime()

            // Nothing in this handler clears hasError, so after an error even Vout or Playing
            // cannot reset retries or report PLAYING again.
            if (hasError.value) {
                Log.d("TVAPP_VLC_HEALTH", "IGNORED event=${event.type} after ERROR")
                return
            }

            when (event.type) {
                MediaPlayer.Event.Opening -> {
                    Log.d("TVAPP_VLC_HEALTH", "EVENT Opening")
                    // Opening only reports LOADING; timers, retry count and stall state are left
                    // alone.
                    onLoadingChange.value(PlaybackState.LOADING)
                }

                MediaPlayer.Event.Vout -> {
                    Log.d("TVAPP_VLC_HEALTH", "EVENT Vout")
                    // Cancelling the pending stall watch stops its delayed LOADING from firing
                    // after the picture has appeared.
                    timeoutJob.value?.cancel()
                    timeoutJob.value = null
                    clearRecovering(isRecovering)
                    setFlag(recoveryFlag, false)
                    // Resetting to 0 means a later error starts its retry count afresh.
                    retryCount.intValue = 0
                    isPlaybackStarted.value = true
                    hasVout.value = true
                    // 0 means unset, so only the first start is kept: Vout at 12000 then Playing
                    // at 12400 leaves 12000.
                    if (liveStartWallTime.longValue == 0L) liveStartWallTime.longValue = now
                    stallStartTime.longValue = 0L
                    onLoadingChange.value(PlaybackState.PLAYING)
                    updateTracks(player, isReleased, trackState)
                }

                MediaPlayer.Event.Playing -> {
                    // Same steps as Vout except that hasVout is not touched, so hasVout is set
                    // only by Vout events.
                    Log.d("TVAPP_VLC_HEALTH", "EVENT Playing")
                    timeoutJob.value?.cancel()
                    timeoutJob.value = null
                    clearRecovering(isRecovering)
                    setFlag(recoveryFlag, false)
                    retryCount.intValue = 0
                    isPlaybackStarted.value = true
                    if (liveStartWallTime.longValue == 0L) liveStartWallTime.longValue = now
                    stallStartTime.longValue = 0L
                    onLoadingChange.value(PlaybackState.PLAYING)
                    isBufferingFlag.value
                    updateTracks(player, isReleased, trackState)
                }

                MediaPlayer.Event.Buffering -> {

                    Log.d("TVAPP_VLC_HEALTH", "EVENT Buffering ${event.buffering}")

                    // A full buffer ends the stall: the watch is cancelled and the stall start
                    // cleared.
                    if (event.buffering >= 100f) {

                        timeoutJob.value?.cancel()
                        timeoutJob.value = null
                        stallStartTime.longValue = 0L

                        // Before the first Vout or Playing, a full buffer does not report PLAYING.
                        if (isPlaybackStarted.value) {
                            onLoadingChange.value(PlaybackState.PLAYING)
                        }

                        // Returning here skips the stall bookkeeping below.
                        return
                    }

                    // Only the first partial Buffering of a stall records its start; Buffering 20,
                    // 40, 60 keep the earliest time.
                    if (stallStartTime.longValue == 0L) {
                        stallStartTime.longValue = now
                    }

                    // Before playback has started, partial buffering is the initial load and shows
                    // LOADING at once, with no delay.
                    if (!isPlaybackStarted.value) {
                        onLoadingChange.value(PlaybackState.LOADING)
                        return
                    }

                    // At most one watch runs; further Buffering events don't reschedule it, so the
                    // 5 seconds count from the first one.
                    if (timeoutJob.value == null) {

                        // Only show loading when the stall is still ongoing after 5 seconds.
                        timeoutJob.value = scope.launch {

                            // The delay is cancellable, so a cancel from 100% buffering, Vout or
                            // Playing ends the job here.
                            delay(5000L)

                            // Every condition is checked again after the wait, since a full
                            // buffer, an error, release or recovery may have happened meanwhile; a
                            // stallStartTime above 0 means no full buffer cleared the stall.
                            if (
                                !isReleased(isReleased) &&
                                !isErrorReported(hasError) &&
                                stallStartTime.longValue > 0L &&
                                hasStartedPlaying(isPlaybackStarted) &&
                                !isRecovering(isRecovering) &&
                                !recoveryFlag.value
                            ) {
                                onLoadingChange.value(PlaybackState.LOADING)
                            }

                            // Clearing the handle lets the next stall launch a new watch; if the
                            // job is cancelled this line is skipped, but each canceller nulls the
                            // handle itself.
                            timeoutJob.value = null
                        }
                    }
                }

                // The source tag tells reportError which path caused the error.
                MediaPlayer.Event.EncounteredError -> reportError(
                    channelUrl = channelUrl,
                    scope = scope,
                    isReleased = isReleased,
                    hasError = hasError,
                    isRecovering = isRecovering,
                    recoveryFlag = recoveryFlag,
                    retryCount = retryCount,
                    player = player,
                    isPlaybackStarted = isPlaybackStarted,
                    hasVout = hasVout,
                    isErrorShown = isErrorShown,
                    isEndedFlag = isEndedFlag,
                    isPausedFlag = isPausedFlag,
                    onLoadingChange = onLoadingChange,
                    retryState = retryState,
                    source = "vlc_encountered_error"
                )

                // End of stream is handled the same way as a player error, with its own tag.
                MediaPlayer.Event.EndReached -> reportError(
                    channelUrl = channelUrl,
                    scope = scope,
                    isReleased = isReleased,
                    hasError = hasError,
                    isRecovering = isRecovering,
                    recoveryFlag = recoveryFlag,
                    retryCount = retryCount,
                    player = player,
                    isPlaybackStarted = isPlaybackStarted,
                    hasVout = hasVout,
                    isErrorShown = isErrorShown,
                    isEndedFlag = isEndedFlag,
                    isPausedFlag = isPausedFlag,
                    onLoadingChange = onLoadingChange,
                    retryState = retryState,
                    source = "vlc_end_reached"
                )

                MediaPlayer.Event.TimeChanged -> {
                    // A failing read becomes -1, which the later checks treat as unknown.
                    val time = try {
                        player.time
                    } catch (_: Exception) {
                        -1L
                    }
                    val length = try {
                        player.length
                    } catch (_: Exception) {
                        -1L
                    }
                    // Taken fresh here rather than using now.
                    val timeChangeWallTime = SystemClock.elapsedRealtime()

                    // On a live stream (length 0) the player clock must not run far ahead of the wall clock.
                    if (isPlaybackStarted.value && !isRecovering(isRecovering) && !recoveryFlag.value &&
                        length == 0L && time >= 0L && lastPlayerTime.longValue >= 0L && lastWallTime.longValue > 0L
                    ) {
                        // Example: previous sample player 60000 at wall 100000, now player 75500
                        // at wall 103000; playerDelta 15500 is above 3000 + 10000, so an error is
                        // reported. The first sample only sets the baseline, because lastWallTime
                        // is still 0.
                        val playerDelta = time - lastPlayerTime.longValue
                        val wallDelta = timeChangeWallTime - lastWallTime.longValue
                        val thresholdMs = 10_000L

                        // Only a forward jump is caught; a player clock that falls behind the wall
                        // clock passes.
                        if (playerDelta > wallDelta + thresholdMs) {
                            Log.w(
                                "TVAPP_VLC_HEALTH",
                                "LIVE TIME DISCONTINUITY previous=${lastPlayerTime.longValue} current=$time playerDelta=$playerDelta wallDelta=$wallDelta",
                            )
                            // No return follows, so this sample still becomes the new baseline and
                            // is still sent to onTimeUpdate.
                            reportError(
                                channelUrl = channelUrl,
                                scope = scope,
                                isReleased = isReleased,
                                hasError = hasError,
                                isRecovering = isRecovering,
                                recoveryFlag = recoveryFlag,
                                retryCount = retryCount,
                                player = player,
                                isPlaybackStarted = isPlaybackStarted,
                                hasVout = hasVout,
                                isErrorShown = isErrorShown,
                                isEndedFlag = isEndedFlag,
                                isPausedFlag = isPausedFlag,
                                onLoadingChange = onLoadingChange,
                                retryState = retryState,
                                source = "live_time_discontinuity",
                            )
                        }
                    }

                    // A failed read does not overwrite the baseline, so the next valid sample is
                    // compared against the last good one.
                    if (time >= 0L) {
                        lastPlayerTime.longValue = time
                        lastWallTime.longValue = timeChangeWallTime
                    }

                    // Sent even when time or length is -1.
                    onTimeUpdate.value(time, length)
                }
            }
        }
    }
}
