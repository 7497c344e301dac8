/*
 * Receives track information from the player and copies it into Compose state. The audio and
 * subtitle track lists are replaced on every call. The selected indices are filled in only when
 * they are still unset.
 */
package app.series.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer

class TrackSelectionCallback2(
    private val audioTracks: MutableState<List<MediaPlayer.TrackDescription>?>,
    private val subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    private val audioTrackIndex: MutableIntState,
    private val subtitleTrackIndex: MutableIntState,
    private val mediaPlayer: MutableState<MediaPlayer?>
) : (List<MediaPlayer.TrackDescription>?, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit {
    /**
     * Called with the audio tracks, which may be null, the subtitle tracks, the player's current
     * audio and subtitle track ids, and the player itself.
     */
    override fun invoke(
        atracks: List<MediaPlayer.TrackDescription>?,
        sub: List<MediaPlayer.TrackDescription>,
        acurrentTrackId: Int,
        scurrentTrackId: Int,
        mp: MediaPlayer
    ) {
        audioTracks.value = atracks
        subtitleTracks.value = sub
        // An index of -1 means no choice has been made yet. Once an index is set, later calls
        // leave it alone, so a track the user picked survives new track lists.
        if (audioTrackIndex.intValue == -1) audioTrackIndex.intValue = acurrentTrackId
        if (subtitleTrackIndex.intValue == -1) subtitleTrackIndex.intValue = scurrentTrackId
        // Storing the player here makes it available to other code that holds the same state.
        mediaPlayer.value = mp
    }
}
