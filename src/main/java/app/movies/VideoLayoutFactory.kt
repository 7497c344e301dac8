/*
 * Serves as a view factory: it builds a full-size VLCVideoLayout, stores it in layoutState and
 * attaches the player's video output to it.
 */
package app.movies

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class VideoLayoutFactory(
    private val player: MediaPlayer,
    private val layoutState: MutableState<VLCVideoLayout>
) : (android.content.Context) -> VLCVideoLayout {
    override fun invoke(context: android.content.Context): VLCVideoLayout {
        val layout = VLCVideoLayout(context)
        // -1 is MATCH_PARENT for both width and height.
        layout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        layoutState.value = layout
        player.attachViews(layout, null, false, false)
        return layout
    }
}
