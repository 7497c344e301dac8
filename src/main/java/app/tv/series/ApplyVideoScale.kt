/*
 * Maps each of the three scale modes to a libvlc surface scale type and aspect ratio on the
 * player.
 */
package app.tv.series

import app.livetv2.VideoScaleMode as ContentScale
import org.videolan.libvlc.MediaPlayer

internal suspend fun MediaPlayer.applyVideoScale(
    mode: ContentScale
) {
    when (mode) {

        ContentScale.Fit -> {
            setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT)
            // Null drops the 16:9 ratio that an earlier Fill may have set, so switching modes does
            // not keep it.
            setAspectRatio(null)
        }

        ContentScale.Fill -> {
            setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL)
            setAspectRatio("16:9")
        }

        ContentScale.Zoom -> {
            setVideoScale(MediaPlayer.ScaleType.SURFACE_FIT_SCREEN)
            setAspectRatio(null)
        }
    }
}
