/*
 * Switches the subtitle track only when the requested id differs from the current one.
 */
package app.series.ui

import org.videolan.libvlc.MediaPlayer

suspend fun SetSubtitleTrackAction(player: MediaPlayer, subtitleTrackId: Int) {
    try {
        if(player.spuTrack != subtitleTrackId) {
            player.setSpuTrack(subtitleTrackId)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
