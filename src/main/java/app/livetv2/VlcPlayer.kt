/*
 * Hosts a libVLC MediaPlayer in a VLCVideoLayout and keeps per-URL health state, such as progress
 * times, byte and frame counters and error flags, in remembered Compose state. That state goes to
 * helper objects that handle player events, restart playback and watch for stalls. Restarts come
 * from the effect keyed on url and stallCount: attemptRecovery stops the player and increments
 * stallCount, which relaunches that effect. Once ten recoveries have been counted, reportError
 * sets the error flags, removes the event listener and reports ERROR a single time. Disposal marks
 * the player released first, so effects and helpers that check the flag return early, then frees
 * the native objects on an IO scope under the same mutex the restart job receives.
 */
package app.livetv2

import app.livetv2.PlaybackState as LoadState

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Plays [url] with libVLC inside an AndroidView and reports load state and
 * track lists back to the caller.
 */
@Composable
fun VlcPlayer(
    url: String,
    userAgent: String?,
    mode: PlaybackParams,
    initialAudioTrackId: Int,
    initialSpuTrackId: Int,
    onTracks: (List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer?) -> Unit,
    frameRateMatcher: (Float, MediaPlayer) -> Unit = { _, _ -> },
    onState: (LoadState) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The callback is kept in a state that is refreshed on every recomposition. Long-lived
    // listeners and coroutines therefore call the latest onState without restarting the effects
    // that captured it, and onTracks is handled the same way.
    val onStateState = remember { mutableStateOf(onState) }.apply { value = onState }
    val onTracksState = remember { mutableStateOf(onTracks) }.apply { value = onTracks }
    val frameRateMatcherState = rememberUpdatedState(frameRateMatcher)

    // LibVLC and its MediaPlayer are created once for the composable's whole life. A new URL
    // reuses this player and only resets the URL-keyed state below.
    val vlc = remember { LibVLC(context) }
    val player = remember { MediaPlayer(vlc) }

    // Holds at most one job at a time. Each user cancels the previous job through getAndSet(null),
    // so an old job cannot outlive a URL change or disposal.
    val youtubeFetchJob = remember { AtomicReference<Job?>(null) }

    // The same lock is passed to VlcRestartJob, so native release in onDispose waits for a restart
    // that holds it, and the reverse.
    val cleanupMgr = remember { Mutex() }
    // SupervisorJob stops one failing background task from cancelling the others. This scope is
    // not tied to the composition, so the cleanup launched from onDispose still runs after the
    // composable has left.
    val bgScope = remember { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    // Not keyed by URL, so once set to true it stays true for the rest of this composable.
    val isReleased = remember { mutableStateOf(false) }

    // Everything below is keyed by the URL so a new source starts from a clean slate.
    val stallCount = remember(url) { mutableIntStateOf(0) }
    val isRecovering = remember(url) { mutableStateOf(false) }
    val hasError = remember(url) { mutableStateOf(false) }
    val recoveryCount = remember(url) { mutableIntStateOf(0) }
    val startTime = remember(url) { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    val lastPlayerTime = remember(url) { mutableLongStateOf(0L) }
    val hasPlayed = remember(url) { mutableStateOf(false) }
    val hasVideoOutput = remember(url) { mutableStateOf(false) }
    val isBuffering = remember(url) { mutableStateOf(false) }
    val lastInputTime = remember(url) { mutableLongStateOf(0L) }
    val inputProgressTime = remember(url) { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    val frameProgressTime = remember(url) { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    // A value of -1 means no statistics sample has been taken yet, which keeps the first reading
    // from being compared against a real count of zero.
    val lastReadBytes = remember(url) { mutableLongStateOf(-1L) }
    val lastDemuxBytes = remember(url) { mutableLongStateOf(-1L) }
    val lastDecodedVideo = remember(url) { mutableLongStateOf(-1L) }
    val lastDisplayedPictures = remember(url) { mutableLongStateOf(-1L) }
    val hasInputProgressSeen = remember(url) { mutableStateOf(false) }
    val hasFrameProgressSeen = remember(url) { mutableStateOf(false) }
    val hasAnyStatsSeen = remember(url) { mutableStateOf(false) }
    val isErrorReported = remember(url) { mutableStateOf(false) }
    val currentMediaUrl = remember(url) { mutableStateOf<String?>(null) }
    // A value of -1 means no restart request has been recorded.
    val restartRequestedAt = remember(url) { mutableLongStateOf(-1L) }
    val bufferingSince = remember(url) { mutableLongStateOf(0L) }
    // The media the restart job hands the player, released with it; the stall timer of the event
    // handler; the wall time of the last clock sample.
    val mediaRef = remember { AtomicReference<Media?>(null) }
    val timeoutJob = remember(url) { mutableStateOf<Job?>(null) }
    val lastWallTime = remember(url) { mutableLongStateOf(0L) }
    val onTimeUpdate = remember { mutableStateOf<(Long, Long) -> Unit>({ _, _ -> }) }

    // Keyed on Unit, so this runs only when the composable leaves the composition, never on a URL
    // change.
    DisposableEffect(Unit) {
        onDispose {
            // The released flag is set before any native teardown, so later callbacks and effects
            // that check it bail out instead of touching a player that is being freed.
            setFlag(isReleased, true)
            clearRecovering(isRecovering)
            currentMediaUrl.value = null
            youtubeFetchJob.getAndSet(null)?.cancel()
            // Releasing native resources happens off the main thread, serialized with playback start.
            bgScope.launch {
                cleanupMgr.withLock {
                    try {
                        // The listener is removed first so no event handler runs during teardown.
                        // The player is released before its media and before the LibVLC instance
                        // it was created from.
                        player.setEventListener(null)
                        player.stop()
                        player.detachViews()
                        player.release()
                        mediaRef.getAndSet(null)?.release()
                        vlc.release()
                    } catch (e: Exception) {
                        // Ignored: the player may already be released.
                    }
                }
            }
        }
    }

    // Keyed on player and url, so the listener is rebuilt over the state objects of the current
    // URL. The helper returns a function that is invoked at once.
    LaunchedEffect(player, url) {
        VlcEventListenerSetup(
            player, scope, isReleased, isErrorReported, onStateState, timeoutJob, isRecovering, hasError,
            recoveryCount, hasPlayed, lastInputTime, bufferingSince, isBuffering, onTracksState, hasVideoOutput,
            lastPlayerTime, lastWallTime, url, hasAnyStatsSeen, hasInputProgressSeen, hasFrameProgressSeen,
            stallCount, onTimeUpdate,
        )()
    }

    LaunchedEffect(url) {
        if (isReleased(isReleased)) return@LaunchedEffect
        // A new URL cancels any pending fetch left from the previous source and reports LOADING
        // before playback starts.
        youtubeFetchJob.getAndSet(null)?.cancel()
        onStateState.value(LoadState.LOADING)
    }

    LaunchedEffect(mode) {
        if (isReleased(isReleased)) return@LaunchedEffect
        VideoScaleApplier(mode, player, isReleased).applyScale()
    }

    // Restarts playback whenever the URL changes or a stall is counted.
    LaunchedEffect(url, stallCount.intValue) {
        // Each increment of stallCount cancels the running instance of this effect, watchdog
        // included, and runs the restart again with the same URL.
        if (isReleased(isReleased)) return@LaunchedEffect
        // Each (re)start begins with fresh health counters, then the watchdog follows the stream.
        VlcRestartJob(
            url, isReleased, isBuffering, hasError, isRecovering, timeoutJob, startTime, lastPlayerTime, hasPlayed,
            hasVideoOutput, isBuffering, lastInputTime, inputProgressTime, frameProgressTime, lastReadBytes,
            lastDemuxBytes, lastDecodedVideo, lastDisplayedPictures, hasAnyStatsSeen, hasInputProgressSeen,
            hasFrameProgressSeen, restartRequestedAt, bufferingSince, cleanupMgr, player, mediaRef, vlc, stallCount,
            recoveryCount, userAgent.orEmpty(),
        ).restart()
        // The watchdog receives this effect's scope, so anything it launches there is cancelled on
        // the next URL change or counted stall.
        PlaybackWatchdog(
            url, mediaRef, isReleased, isErrorReported, isRecovering, hasError, hasAnyStatsSeen, lastReadBytes,
            lastDemuxBytes, lastDisplayedPictures, lastDecodedVideo, hasInputProgressSeen, inputProgressTime,
            hasFrameProgressSeen, frameProgressTime, hasPlayed, hasVideoOutput, bufferingSince, recoveryCount,
            startTime, lastInputTime, scope, player, onStateState, stallCount,
        ).run(this)
    }

    // Keyed only on the id, so the track is not applied again after a URL change or a restart
    // unless the id itself changes.
    LaunchedEffect(initialAudioTrackId) {
        if (isReleased(isReleased)) return@LaunchedEffect
        player.setAudioTrack(initialAudioTrackId)
    }

    LaunchedEffect(initialSpuTrackId) {
        if (isReleased(isReleased)) return@LaunchedEffect
        player.setSpuTrack(initialSpuTrackId)
    }

    // The factory attaches the player to each VLCVideoLayout it creates, and the layout fills its
    // parent.
    AndroidView(
        factory = { viewContext ->
            VLCVideoLayout(viewContext).also { player.attachViews(it, null, true, true) }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Reports a terminal error at most once per URL, because isErrorReported turns repeat calls into
 * no-ops. hasError blocks further attemptRecovery calls, and removing the listener keeps later
 * player events from changing state before ERROR reaches the caller.
 */
internal fun reportError(
    url: String,
    player: MediaPlayer,
    isReleased: MutableState<Boolean>,
    isErrorReported: MutableState<Boolean>,
    isRecovering: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    hasPlayed: MutableState<Boolean>,
    hasVideoOutput: MutableState<Boolean>,
    hasAnyStatsSeen: MutableState<Boolean>,
    hasInputProgressSeen: MutableState<Boolean>,
    hasFrameProgressSeen: MutableState<Boolean>,
    recoveryCount: MutableIntState,
    onStateState: State<(LoadState) -> Unit>,
    reason: String,
) {
    if (isReleased(isReleased) || isErrorReported(isErrorReported)) return
    isErrorReported.value = true
    clearRecovering(isRecovering)
    setFlag(hasError, true)
    // Logs a hash of the URL together with the health flags, which tells a stream that never
    // produced data apart from one that stalled after playing.
    Log.e(
        "STREAMBOX_VLC_HEALTH",
        "ERROR reason=$reason urlHash=${url.hashCode()} hasStartedPlaying=${hasStartedPlaying(hasPlayed)} " +
            "hasVideoOutput=${hasVideoOutput.value} hasAnyStatsSeen=${hasAnyStatsSeen.value} " +
            "hasInputProgressSeen=${hasInputProgressSeen.value} " +
            "hasFrameProgressSeen=${hasFrameProgressSeen.value} " +
            "recoveryAttempts=${recoveryCount.intValue}",
    )
    try {
        player.setEventListener(null)
    } catch (e: Exception) {
        // Ignored: the player may already be released.
    }
    onStateState.value(LoadState.ERROR)
}

/**
 * Thin readers and writers over MutableState, used by the helpers in this file in place of reading
 * or writing value directly.
 */
internal fun isReleased(state: MutableState<Boolean>): Boolean = state.value
internal fun isRecovering(state: MutableState<Boolean>): Boolean = state.value

internal fun clearRecovering(state: MutableState<Boolean>) {
    state.value = false
}

internal fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun hasStartedPlaying(state: MutableState<Boolean>): Boolean = state.value

internal fun isErrorReported(state: MutableState<Boolean>): Boolean = state.value

/**
 * Reads the audio and subtitle track lists and the selected ids from the player, then passes them
 * to the latest onTracks callback along with the player itself. A null track array becomes an
 * empty list.
 */
internal fun updateTracks(
    player: MediaPlayer,
    released: MutableState<Boolean>,
    onTracksState: State<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer?) -> Unit>,
) {
    if (isReleased(released)) return
    val cb = onTracksState.value
    val audio = player.audioTracks?.toList() ?: emptyList()
    val subs = player.spuTracks?.toList() ?: emptyList()
    val selectedA = player.audioTrack
    val selectedS = player.spuTrack
    cb(audio, subs, selectedA, selectedS, player)
}

/**
 * The guards run in this order: released or already reported, then already recovering, then error
 * flagged. Example: with recoveryCount at 9, attempt 10/10 is logged, the player is stopped and
 * the count becomes 10. The next call sees 10 >= 10 and reports an error whose reason starts with
 * recovery_failed_after_10_attempts.
 */
internal fun attemptRecovery(
    url: String,
    scope: CoroutineScope,
    isReleased: MutableState<Boolean>,
    isErrorReported: MutableState<Boolean>,
    isRecovering: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    recoveryCount: MutableIntState,
    player: MediaPlayer,
    hasPlayed: MutableState<Boolean>,
    hasVideoOutput: MutableState<Boolean>,
    hasAnyStatsSeen: MutableState<Boolean>,
    hasInputProgressSeen: MutableState<Boolean>,
    hasFrameProgressSeen: MutableState<Boolean>,
    onStateState: State<(LoadState) -> Unit>,
    stallCount: MutableIntState,
    reason: String,
) {
    if (isReleased(isReleased) || isErrorReported(isErrorReported)) return
    if (isRecovering(isRecovering)) return
    if (hasError.value) return
    if (recoveryCount.intValue >= 10) {
        reportError(
            url = url,
            player = player,
            isReleased = isReleased,
            isErrorReported = isErrorReported,
            isRecovering = isRecovering,
            hasError = hasError,
            hasPlayed = hasPlayed,
            hasVideoOutput = hasVideoOutput,
            hasAnyStatsSeen = hasAnyStatsSeen,
            hasInputProgressSeen = hasInputProgressSeen,
            hasFrameProgressSeen = hasFrameProgressSeen,
            recoveryCount = recoveryCount,
            onStateState = onStateState,
            reason = "recovery_failed_after_10_attempts_last_reason=$reason",
        )
        return
    }
    // Set before the coroutine is launched, so a second stall signal that arrives in the meantime
    // is dropped by the isRecovering check.
    isRecovering.value = true
    // Computed before the increment inside the coroutine, so the log shows the attempt about to be
    // made.
    val attempt = recoveryCount.intValue + 1
    Log.w(
        "STREAMBOX_VLC_HEALTH",
        "RECOVERY requested reason=$reason attempt=$attempt/10 " +
            "urlHash=${url.hashCode()}",
    )
    onStateState.value(LoadState.LOADING)
    scope.launch {
        recoveryCount.intValue++
        try {
            // If stop throws, the recovery ends as a reported error instead of a restart.
            // reportError also clears isRecovering.
            player.stop()
        } catch (e: Exception) {
            reportError(
                url = url,
                player = player,
                isReleased = isReleased,
                isErrorReported = isErrorReported,
                isRecovering = isRecovering,
                hasError = hasError,
                hasPlayed = hasPlayed,
                hasVideoOutput = hasVideoOutput,
                hasAnyStatsSeen = hasAnyStatsSeen,
                hasInputProgressSeen = hasInputProgressSeen,
                hasFrameProgressSeen = hasFrameProgressSeen,
                recoveryCount = recoveryCount,
                onStateState = onStateState,
                reason = reason,
            )
            return@launch
        }
        // isRecovering is cleared before stallCount is bumped, so the restarted playback can
        // request recovery again.
        clearRecovering(isRecovering)
        // Counting the stall restarts playback through the effect keyed on it.
        stallCount.intValue++
    }
}
