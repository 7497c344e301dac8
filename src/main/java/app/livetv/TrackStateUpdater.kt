/*
 * Publishes newly found audio and subtitle tracks and the player into Compose state. The starting
 * track indices are filled in only where no choice exists yet.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class TrackStateUpdater(
    private val audioTracks: MutableState<List<MediaPlayer.TrackDescription>?>,
    private val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    private val audioTrackIndex: MutableState<Int>,
    private val subtitleTrackIndex: MutableState<Int?>,
    private val playerState: MutableState<MediaPlayer?>
) : (List<MediaPlayer.TrackDescription>?, List<MediaPlayer.TrackDescription>, Int, Int?, MediaPlayer) -> Unit {

    override fun invoke(
        newAudioTracks: List<MediaPlayer.TrackDescription>?,
        sub: List<MediaPlayer.TrackDescription>,
        initialAudioTrack: Int,
        initialSubtitleTrack: Int?,
        mp: MediaPlayer
    ) {
        audioTracks.value = newAudioTracks
        subtitleTracks.value = sub

        // -1 marks an unset index, so a track already picked survives later updates. For example,
        // an index of 2 stays 2.
        if (audioTrackIndex.value == -1) {
            audioTrackIndex.value = initialAudioTrack
        }

        if (subtitleTrackIndex.value == -1) {
            // This may store null, and null no longer equals -1, so later calls leave it alone.
            subtitleTrackIndex.value = initialSubtitleTrack
        }

        // The player is set last, after the track lists it belongs with.
        playerState.value = mp
    }
}
