/*
 * Waits 120 ms, then seeks the VLC player to time, in milliseconds.
 */
package app.movies

import kotlinx.coroutines.delay
import org.videolan.libvlc.MediaPlayer

suspend fun seekAfterDelay(player: MediaPlayer, time: Long) {
    delay(120L)
    player.setTime(time)
}
