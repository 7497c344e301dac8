/*
 * Switches the audio track only when the id is not -1 and differs from the current one.
 */
package app.tv.series

import org.videolan.libvlc.MediaPlayer

internal suspend fun MediaPlayer.selectAudioTrack(audioTrackId: Int) {
    if (audioTrackId != -1) {
        if (this@selectAudioTrack.audioTrack != audioTrackId)
            this@selectAudioTrack.setAudioTrack(audioTrackId)
    }
}
