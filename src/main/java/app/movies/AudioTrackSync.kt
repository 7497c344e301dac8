/*
 * Suspending callback that makes the player's current audio track match audioTrack. It calls
 * setAudioTrack only when the two differ, and it prints any exception instead of rethrowing it.
 */
package app.movies

import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

class AudioTrackSync(
    val audioTrack: Int,
    val player: MediaPlayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val current = player.getAudioTrack()
            if (current != audioTrack) {
                player.setAudioTrack(audioTrack)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
