/*
 * Starts the VLC player when shouldPlay is true and it isn't already playing; any exception is
 * printed and ignored.
 */
package app.livetv

import org.videolan.libvlc.MediaPlayer

private suspend fun mediaPlayerStarter(
    shouldPlay: Boolean,
    mediaPlayer: MediaPlayer
) {
    if (shouldPlay) {
        try {
            if (!mediaPlayer.isPlaying) {
                mediaPlayer.play()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
