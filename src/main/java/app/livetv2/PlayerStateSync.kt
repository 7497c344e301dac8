/*
 * Copies player data into Compose state holders. Each sync overwrites the channel list, the
 * subtitle list and the player. The audio and subtitle track holders use -1 for "unset" and take
 * the player's value only while they still hold -1.
 */
package app.livetv2

import org.videolan.libvlc.MediaPlayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

class PlayerStateSync(
    private val channelsState: MutableState<List<*>?>,
    private val subtitlesState: MutableState<List<*>>,
    private val audioTrackState: MutableIntState,
    private val subtitleTrackState: MutableIntState,
    private val playerState: MutableState<MediaPlayer?>,
) {

    fun sync(
        channels: List<*>?,
        sub: List<*>,
        audioTrack: Int,
        subtitleTrack: Int,
        mp: MediaPlayer,
    ) {
        channelsState.value = channels
        subtitlesState.value = sub

        // Only take the player's track when none was chosen yet
        if (audioTrackState.intValue == -1) {
            // For example, if the holder already has 2 and the player reports 5, it keeps 2.
            audioTrackState.intValue = audioTrack
        }
        if (subtitleTrackState.intValue == -1) {
            subtitleTrackState.intValue = subtitleTrack
        }

        playerState.value = mp
    }

}
