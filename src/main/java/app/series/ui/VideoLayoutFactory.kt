/*
 * A factory for a view-interop host that builds a VLC video layout, publishes it to shared state
 * and attaches the media player's video output to it.
 */
package app.series.ui

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class VideoLayoutFactory(
    val mediaPlayer: MediaPlayer,
    val layoutState: MutableState<VLCVideoLayout?>
) : Function1<Context, VLCVideoLayout> {
    override fun invoke(context: Context): VLCVideoLayout {
        val layout = VLCVideoLayout(context)
        // -1 is MATCH_PARENT, so the layout fills its parent both ways.
        layout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        layoutState.value = layout
        mediaPlayer.attachViews(layout, null, false, false)
        return layout
    }
}
