/*
 * Switches the libVLC player to the given audio track unless isStopped.isReleased() is true. It
 * writes only when the track differs and ignores player exceptions.
 */
package app.livetv2

import org.videolan.libvlc.MediaPlayer

internal class AudioTrackSetJob(
    private val player: MediaPlayer,
    private val audioTrackIndex: Int,
    private val isStopped: androidx.compose.runtime.MutableState<Boolean>
) {
    fun setAudioTrack() {
        if (isStopped.isReleased()) return
        try {
            if (player.audioTrack != audioTrackIndex) {
                player.audioTrack = audioTrackIndex
            }
        } catch (_: Exception) {
            /* ignore */
        }
    }
}
