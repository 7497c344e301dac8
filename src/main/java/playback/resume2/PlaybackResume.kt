/*
 * Opens a progress session off the main thread and registers a lifecycle observer for it. The
 * session is closed when it is replaced or when the effect leaves. Once playback begins for a
 * session with a positive resume position, it shows a ten-second restart hint. State is keyed on
 * mediaId and startPos, so changing either resets the session, the hint and the countdown.
 */
package playback.resume2

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.selnetia.core_data.repository.playback.PlaybackProgressSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Держит сессию позиции воспроизведения и подсказку о перезапуске с начала.
 */
@Composable
fun rememberPlaybackResume(
    screenKey: String?,
    mediaId: String,
    isPlaying: Boolean,
    startPos: Int?,
): PlaybackResumeUi {
    val context = LocalContext.current.applicationContext
    val lifecycleOwner = LocalLifecycleOwner.current
    // A screenKey change alone keeps the old session here until the relaunched effect assigns the
    // newly opened one.
    var sessionState by remember(mediaId, startPos) { mutableStateOf<PlaybackProgressSession?>(null) }
    var showRestartHint by remember(mediaId, startPos) { mutableStateOf(false) }
    var restartHintSeconds by remember(mediaId, startPos) { mutableStateOf(10) }
    // Lets the countdown effect read the latest isPlaying without being restarted by it.
    val playing by rememberUpdatedState(isPlaying)

    LaunchedEffect(screenKey, mediaId, startPos) {
        sessionState = withContext(Dispatchers.IO) {
            PlaybackProgressSession.open(
                context = context,
                mediaType = screenKey.orEmpty(),
                mediaId = mediaId,
                categoryId = startPos,
            )
        }
    }

    // Rekeyed on sessionState, so each session, including the initial null, gets a fresh observer,
    // and disposing the previous one closes its session.
    DisposableEffect(lifecycleOwner, sessionState) {
        val session = sessionState
        val observer = SessionLifecycleObserver(session)
        lifecycleOwner.lifecycle.addObserver(observer)
        SessionDisposable(lifecycleOwner, observer, session)
    }

    LaunchedEffect(sessionState) {
        val session = sessionState ?: return@LaunchedEffect
        // Nothing to resume, so no hint.
        if (session.resumePosition <= 0L) return@LaunchedEffect
        // ждём начала воспроизведения, затем показываем подсказку с обратным отсчётом
        snapshotFlow { playing }.first { it }
        val deadlineMs = SystemClock.elapsedRealtime() + 10000L
        restartHintSeconds = 10
        showRestartHint = true
        // Also exits early when dismissRestart clears showRestartHint.
        while (isActive && showRestartHint) {
            val remainingMs = deadlineMs - SystemClock.elapsedRealtime()
            if (remainingMs <= 0L) break
            // Rounds up, so 9,001 ms shows 10 and 1 ms shows 1. Delaying at most 250 ms keeps the
            // shown second current.
            restartHintSeconds = ((remainingMs + 999L) / 1000L).toInt()
            delay(minOf(250L, remainingMs))
        }
        showRestartHint = false
        restartHintSeconds = 0
    }

    return PlaybackResumeUi(
        session = sessionState,
        showRestart = showRestartHint,
        restartSeconds = restartHintSeconds,
        dismissRestart = {
            showRestartHint = false
            restartHintSeconds = 0
        },
    )
}
