/*
 * Starts the VLC player when auto-play is enabled.
 */
package app.movies

import org.videolan.libvlc.MediaPlayer
import kotlinx.coroutines.CoroutineScope

class VlcAutoPlayEffect(
    val autoPlay: Boolean,
    val player: MediaPlayer
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (autoPlay) {
            try {
                // The isPlaying check skips play on a player that is already running. Player
                // exceptions are printed and swallowed.
                if (!player.isPlaying) {
                    player.play()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
