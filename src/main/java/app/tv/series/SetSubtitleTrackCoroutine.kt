/*
 * Sets the subtitle track unless the id is -1 or already current, so repeated ids make no player
 * call.
 */
package app.tv.series

import org.videolan.libvlc.MediaPlayer

internal suspend fun MediaPlayer.setSubtitleTrack(spuTrackId: Int) {
    if (spuTrackId != -1) {
        if (this@setSubtitleTrack.spuTrack != spuTrackId)
            this@setSubtitleTrack.setSpuTrack(spuTrackId)
    }
}
