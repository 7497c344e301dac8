/*
 * Creates a VLC video layout that fills its parent for a given context, records it in shared state
 * and attaches the media player's video output to it before returning it.
 */
package app.livetv

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class VideoLayoutFactory(
    private val mediaPlayer: MediaPlayer,
    private val layoutState: MutableState<VLCVideoLayout?>
) : Function1<android.content.Context, VLCVideoLayout> {

    override fun invoke(context: android.content.Context): VLCVideoLayout {
        val layout = VLCVideoLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Each call replaces the previously stored layout, so the state always names the most
        // recently created view.
        layoutState.value = layout
        mediaPlayer.attachViews(layout, null, false, false)
        return layout
    }
}
