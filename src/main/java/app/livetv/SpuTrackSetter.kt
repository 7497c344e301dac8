package app.livetv

import org.videolan.libvlc.MediaPlayer

/**
 * Switches the player's subtitle track to [spuIndex] when it differs, printing any player error.
 */
internal fun setSpuTrack(
    vlcPlayer: MediaPlayer,
    spuIndex: Int,
) {
    try {
        // Writes only when the track differs. Player errors are printed, not rethrown.
        if (vlcPlayer.spuTrack != spuIndex) {
            vlcPlayer.spuTrack = spuIndex
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
