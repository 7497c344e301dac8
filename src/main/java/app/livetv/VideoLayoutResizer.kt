/*
 * Applies the chosen scale mode to the VLC player for the layout's current size, then requests a
 * relayout and redraw. It does nothing while isResizing is set, before the layout has a size, or
 * when the mode and size match the last applied key.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

internal class VideoLayoutResizer(
    val layout: VLCVideoLayout,
    val aspectRatio: app.livetv2.VideoScaleMode,
    val player: MediaPlayer,
    val isResizing: MutableState<Boolean>,
    val lastSize: MutableState<String?>,
) : Runnable {
    override fun run() {
        try {
            if (!isResizing.value) {
                val w: Int = layout.width
                val h: Int = layout.height
                // A zero width or height means the view is not measured yet; nothing is stored, so
                // a later run can still apply.
                if (w > 0 && h > 0) {
                    // Example: a mode named A at 1920 by 1080 gives "A:1920 x 1080", and a second
                    // run with the same key does nothing.
                    val sizeKey: String = "${aspectRatio.name}:$w x $h"
                    if (sizeKey != lastSize.value) {
                        // The key is stored before applying, so if applyAspectRatio throws, the
                        // same size and mode are not tried again.
                        lastSize.value = sizeKey
                        applyAspectRatio(player, aspectRatio, w, h)
                        layout.requestLayout()
                        layout.invalidate()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
