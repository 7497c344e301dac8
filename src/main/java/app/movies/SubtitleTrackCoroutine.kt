package app.movies

import org.videolan.libvlc.MediaPlayer

/**
 * Coroutine: applies a subtitle track to the player when it differs from current.
 */
internal suspend fun applySubtitleTrack(player: MediaPlayer, subtitleTrack: Int) {
    try {
        // current spu track
        val inc = player.spuTrack
        // if != requested, update
        if (inc != subtitleTrack) {
            // Writing only on change skips setting the same track again.
            player.spuTrack = subtitleTrack
        }
    } catch (e: Exception) {
        // Player failures are printed and swallowed, so the caller never sees them.
        e.printStackTrace()
    }
}
