/*
 * Selects the given VLC audio track unless it is already active, printing any exception.
 */
package app.livetv

import org.videolan.libvlc.MediaPlayer

suspend fun audioTrackSetter(player: MediaPlayer, trackIndex: Int) {
    try { if (player.audioTrack != trackIndex) player.setAudioTrack(trackIndex) } catch (e: Exception) { e.printStackTrace() } }
