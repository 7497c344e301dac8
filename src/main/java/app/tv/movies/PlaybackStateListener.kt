/*
 * Mirrors each playback state into shared state and, on PLAYING, resets the controller int to 0
 * before storing the state.
 */
package app.tv.movies

import app.livetv2.PlaybackState

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class PlaybackStateListener(
        val controller: MutableIntState,
        val playbackState: MutableState<PlaybackState>
) : (PlaybackState) -> Unit {
    override fun invoke(state: PlaybackState) {
        if (state === PlaybackState.PLAYING) {
            controller.intValue = 0
        }
        playbackState.value = state
    }
}
