/*
 * Opens a progress session on the IO dispatcher, binds it to the current lifecycle and, when it
 * has a saved position, runs a ten-second restart countdown once dismissed turns true. Each new
 * session value restarts both the lifecycle and countdown effects, and disposing the old binding
 * closes the previous session.
 */
package playback.resume

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.selnetia.core_data.repository.playback.PlaybackProgressSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@Composable
internal fun rememberPlaybackResume(
    itemId: String?,
    mediaId: String,
    dismissed: Boolean,
    startPosition: Int?,
): PlaybackResumeUi {
    val appContext = LocalContext.current.applicationContext
    val lifecycleOwner = LocalLifecycleOwner.current
    // These holders reset when mediaId or startPosition changes, but not on an itemId change
    // alone.
    val session = remember(mediaId, startPosition) { mutableStateOf<PlaybackProgressSession?>(null) }
    val showRestart = remember(mediaId, startPosition) { mutableStateOf(false) }
    val restartSeconds = remember(mediaId, startPosition) { mutableStateOf(10) }
    // Lets the countdown effect see the latest dismissed value without restarting it.
    val dismissedState = rememberUpdatedState(dismissed)

    LaunchedEffect(itemId, mediaId, startPosition) {
        // The assignment happens back on the effect's dispatcher and changes the key of the
        // effects below.
        session.value = withContext(Dispatchers.IO) {
            PlaybackProgressSession.open(appContext, itemId, mediaId, startPosition)
        }
    }

    // First runs with a null session; when the session arrives, the old binding is disposed and a
    // new one made.
    DisposableEffect(lifecycleOwner, session.value) {
        val observer = SessionObserver(session.value)
        lifecycleOwner.lifecycle.addObserver(observer)
        SessionDisposable(lifecycleOwner, observer, session.value)
    }

    LaunchedEffect(session.value) {
        val resumeSession = session.value ?: return@LaunchedEffect
        // A zero or negative resume position skips the prompt entirely.
        if (resumeSession.resumePosition <= 0L) return@LaunchedEffect

        // Suspends until dismissed is true; returns at once if it already is.
        snapshotFlow { dismissedState.value }.first { it }
        // elapsedRealtime is monotonic, so wall-clock changes do not shift the deadline.
        var deadline = SystemClock.elapsedRealtime() + 10_000L
        restartSeconds.value = 10
        showRestart.value = true

        // Count down in whole seconds (rounded up), polling at most every 250 ms.
        while (isActive && showRestart.value) {
            val remaining = deadline - SystemClock.elapsedRealtime()
            if (remaining <= 0L) {
                break
            }
            // Rounds up: 9,001 ms gives (9001 + 999) / 1000 = 10, and 1 ms gives 1.
            restartSeconds.value = ((remaining + 999L) / 1000L).toInt()
            // Sleeps less near the end, so the loop wakes right at the deadline.
            delay(minOf(remaining, 250L))
        }

        // Reached on timeout or after dismissRestart; cancellation throws out of delay and skips
        // these resets.
        showRestart.value = false
        restartSeconds.value = 0
    }

    // State values are read during composition, so every countdown tick recomposes the caller.
    return PlaybackResumeUi(
        session = session.value,
        showRestart = showRestart.value,
        restartSeconds = restartSeconds.value,
        dismissRestart = {
            showRestart.value = false
            restartSeconds.value = 0
        },
    )
}
