/*
 * Returns the same prebuilt video layout on every call and ignores the context, so each caller
 * gets one shared view instance.
 */
package app.livetv

import android.content.Context
import org.videolan.libvlc.util.VLCVideoLayout

class VideoLayoutProvider(
    private val videoLayout: VLCVideoLayout
) : (Context) -> VLCVideoLayout {

    override fun invoke(context: Context): VLCVideoLayout {
        return videoLayout
    }
}
