/*
 * Maps the chosen VideoScaleMode to a libVLC surface scale type, and does nothing once playback is
 * stopped.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import app.livetv2.VideoScaleMode as ContentScale

class VideoScaleApplier(
    private val scaleType: ContentScale,
    private val player: MediaPlayer,
    private val isStopped: MutableState<Boolean>,
) {

    fun applyScale() {
        if (isStopped.value) return
        // Every branch also clears any forced aspect ratio, so a ratio set earlier does not carry
        // into the new mode.
        when (scaleType) {
            ContentScale.Fit -> {
                player.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT)
                player.setAspectRatio(null)
            }
            ContentScale.Fill -> {
                player.setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL)
                player.setAspectRatio(null)
            }
            ContentScale.Zoom -> {
                player.setVideoScale(MediaPlayer.ScaleType.SURFACE_FIT_SCREEN)
                player.setAspectRatio(null)
            }
        }
    }
}
