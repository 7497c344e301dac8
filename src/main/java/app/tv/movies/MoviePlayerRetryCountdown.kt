/*
 * Counts down before retrying failed movie playback: only when the player is in ERROR, not ready,
 * and has retried fewer than three times, it ticks countdownState from 5 to 1 once a second.
 */
package app.tv.movies

import app.livetv2.PlaybackState

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun MoviePlayerRetryCountdown(
    isReadyState: State<Boolean>,
    playerStatusState: MutableState<PlaybackState>,
    retryCountState: MutableIntState,
    countdownState: MutableIntState,
) {
    if (isReadyState.value || playerStatusState.value != PlaybackState.ERROR) return
    val retryCount = retryCountState.intValue
    if (retryCount >= 3) return
    var remainingSeconds = 5
    // Readiness is checked each second; if the player becomes ready, nothing is changed, otherwise
    // retries increment and the state returns to LOADING.
    while (remainingSeconds > 0 && !isReadyState.value) {
        countdownState.intValue = remainingSeconds
        delay(1_000)
        remainingSeconds--
    }
    if (!isReadyState.value) {
        countdownState.intValue = 0
        retryCountState.intValue = retryCountState.intValue + 1
        playerStatusState.value = PlaybackState.LOADING
    }
}
