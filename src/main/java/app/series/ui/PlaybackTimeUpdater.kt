/*
 * Seeks a VLC media player to a position after a short pause.
 */
package app.series.ui

import org.videolan.libvlc.MediaPlayer

suspend fun PlaybackTimeUpdater(mediaPlayer: MediaPlayer, positionMillis: Long) {
    // Waits 120 ms, then sets the player time in milliseconds.
    kotlinx.coroutines.delay(120)
    mediaPlayer.time = positionMillis
}
