/*
 * Applies each new playback state to shared UI state and then stores the state. PLAYING resets the
 * retry count and may clear the loading flag. ERROR always clears the loading flag.
 */
package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class PlayerStateListener(
    private val playbackRetryCount: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val playerState: MutableState<PlaybackError>
) : (PlaybackError) -> Unit {
    override fun invoke(newState: PlaybackError) {
        // Loading is cleared on PLAYING only when isNextEpisodeLoading returns true for the flag.
        if (newState == PlaybackError.PLAYING) {
            playbackRetryCount.intValue = 0
            if (isNextEpisodeLoading(isLoading)) {
                isLoading.value = false
            }
        }

        if (newState == PlaybackError.ERROR) {
            isLoading.value = false
        }

        // The new state is stored after the flags are updated, so code watching playerState sees
        // the retry count and loading flag already set.
        playerState.value = newState
    }

}
