/*
 * For a given video layout, posts a VideoLayoutResizer to the view so the resize runs later on the
 * view's UI thread and not inside this call.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class VideoLayoutAttacher(
    private val callbacks: app.livetv2.VideoScaleMode,
    private val mediaPlayer: MediaPlayer,
    private val layoutState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>
) : Function1<VLCVideoLayout, Unit> {

    override fun invoke(layout: VLCVideoLayout) {
        layout.post(
            VideoLayoutResizer(layout, callbacks, mediaPlayer, visibleState, layoutState)
        )
    }
}
