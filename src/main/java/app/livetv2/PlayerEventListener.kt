/*
 * Bridges libVLC's event callback to coroutine-based handling of player events. For each event,
 * PlayerEventListener wraps the event, together with the shared state holders and callbacks it was
 * built with, in a fresh VlcEventListenerSetup.VlcEventHandler and runs it in a coroutine of the
 * given scope. reportError passes its arguments unchanged to attemptRecovery. The extensions at
 * the end give the flag helpers a receiver form.
 */
package app.livetv2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer

/**
 * The listener [VlcEventListenerSetup] sets on the player: each event is handled by a
 * [VlcEventListenerSetup.VlcEventHandler] of its own, launched in [scope], over the shared holders.
 */
internal class PlayerEventListener(
    private val scope: CoroutineScope,
    private val player: MediaPlayer,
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
) : MediaPlayer.EventListener {
    /**
     * Returns as soon as the coroutine is launched. The handler runs later on the scope's
     * dispatcher, and it does not run at all if the scope has already been cancelled.
     */
    override fun onEvent(event: MediaPlayer.Event) {
        // Each event gets a new handler built over the same holders, so every handler reads and
        // writes one shared set of flags. The argument order follows the handler's constructor, so
        // a new holder must be added here and in the constructor at the same position.
        val handler = VlcEventListenerSetup.VlcEventHandler(
            event, player, scope, isReleased, hasError, onLoadingChange, timeoutJob, isRecovering, recoveryFlag,
            retryCount, isPlaybackStarted, liveStartWallTime, stallStartTime, isBufferingFlag, trackState, hasVout,
            lastPlayerTime, lastWallTime, channelUrl, isErrorShown, isEndedFlag, isPausedFlag, retryState, onTimeUpdate,
        )
        scope.launch { handler() }
    }
}

/**
 * The event handler's name for [attemptRecovery]: an error, the end of a live stream or a jump of
 * its clock restarts the stream, and after ten attempts reports the error.
 */
internal fun reportError(
    channelUrl: String,
    scope: CoroutineScope,
    isReleased: MutableState<Boolean>,
    hasError: MutableState<Boolean>,
    isRecovering: MutableState<Boolean>,
    recoveryFlag: MutableState<Boolean>,
    retryCount: MutableIntState,
    player: MediaPlayer,
    isPlaybackStarted: MutableState<Boolean>,
    hasVout: MutableState<Boolean>,
    isErrorShown: MutableState<Boolean>,
    isEndedFlag: MutableState<Boolean>,
    isPausedFlag: MutableState<Boolean>,
    onLoadingChange: MutableState<(PlaybackState) -> Unit>,
    retryState: MutableIntState,
    source: String,
) = attemptRecovery(
    channelUrl, scope, isReleased, hasError, isRecovering, recoveryFlag, retryCount, player, isPlaybackStarted,
    hasVout, isErrorShown, isEndedFlag, isPausedFlag, onLoadingChange, retryState, source,
)

// The restart job reads the player's flags in receiver form.
internal fun MutableState<Boolean>.isReleased() = isReleased(this)
/**
 * The extension takes no parameters of its own, so it cannot match this one-argument call. The
 * call therefore resolves to the top-level clearRecovering that takes the state.
 */
internal fun MutableState<Boolean>.clearRecovering() = clearRecovering(this)
/**
 * In the same way, this resolves to the two-argument setFlag and passes the receiver as the state.
 */
internal fun MutableState<Boolean>.setFlag(value: Boolean) = setFlag(this, value)
