/*
 * Switches the player's audio track only when it differs from the current one.
 */
package app.series.ui

import org.videolan.libvlc.MediaPlayer

suspend fun SetAudioTrackAction(player: MediaPlayer, audioTrackId: Int) {
    try {
        if (player.audioTrack != audioTrackId) {
            player.setAudioTrack(audioTrackId)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
