/*
 * Switches the player's subtitle track to the requested index. It skips the call when the released
 * check on the shared flag passes or the track already matches.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class SpuTrackSync(
    private val player: MediaPlayer,
    private val trackIndex: Int,
    private val isReleased: MutableState<Boolean>

) {

    suspend operator fun invoke() {

        if (isReleased(isReleased)) return
        // Failures while switching the subtitle track are ignored
        try {
            if (player.spuTrack != trackIndex) {
                player.setSpuTrack(trackIndex)
            }
        } catch (e: Exception) {
        }
    }
}
