/*
 * Copies one report of channel list, subtitle list, track indices and player into Compose state
 * holders. The lists and the player are overwritten on every report.
 */
package app.tv.series

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class PlayerStateCombiner(
    channelsState: MutableState<List<*>?>,
    subtitleState: MutableState<List<*>>,
    audioTrackIndex: MutableIntState,
    spuTrackIndex: MutableIntState,
    playerState: MutableState<MediaPlayer?>
) : (List<*>?, List<*>, Int, Int, MediaPlayer) -> Unit {
    private val channelsState = channelsState
    private val subtitleState = subtitleState
    private val audioTrackIndex = audioTrackIndex
    private val spuTrackIndex = spuTrackIndex
    private val playerState = playerState
    override fun invoke(
        typed: List<*>?,
        sub: List<*>,
        audioIndex: Int,
        spuIndex: Int,
        mp: MediaPlayer
    ) {
        channelsState.value = typed
        subtitleState.value = sub
        // Only the first reported track selection is taken over
        if (audioTrackIndex.intValue == -1) {
            audioTrackIndex.intValue = audioIndex
        }
        if (spuTrackIndex.intValue == -1) {
            spuTrackIndex.intValue = spuIndex
        }
        playerState.value = mp
    }
}
