package app.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.MediaPlayer.TrackDescription

/**
 * Track selection handler.
 * Stores the available audio and subtitle track lists, the selected indices and the player.
 * invoke(audioTracks, sub, selectedAudio, selectedSubtitle, mp) → Unit
 *
 * Behavior:
 * - A selected index still at -1 takes the reported value
 * - Any other selected index is left as it is
 */
internal class SubtitleSelectionHandler(
    private val moviePlayerState: MutableState<List<TrackDescription>?>,
    private val infoPanelTop: MutableState<List<TrackDescription>>,
    private val selectedAudioIndex: MutableIntState,
    private val selectedSubtitleIndex: MutableIntState,
    private val currentMovie: MutableState<MediaPlayer?>,
) : Function5<List<TrackDescription>?, List<TrackDescription>, Int, Int, MediaPlayer, Unit> {

    /**
     * The track lists are replaced on every call. Each selected index is set only while it is -1,
     * so later reports never overwrite an existing choice.
     */
    override fun invoke(
        audioTracks: List<TrackDescription>?,
        sub: List<TrackDescription>,
        currentAudio: Int,
        selectedSubtitle: Int,
        mp: MediaPlayer,
    ) {
        // Update available audio tracks list
        moviePlayerState.value = audioTracks

        // Update available subtitle tracks list
        infoPanelTop.value = sub

        // Update selected audio index (only while still -1)
        if (selectedAudioIndex.intValue == -1) {
            // For example, with an index of -1 and currentAudio 2 the index becomes 2, and a later
            // call with 3 keeps 2.
            selectedAudioIndex.intValue = currentAudio
        }

        // Update selected subtitle index (only while still -1)
        if (selectedSubtitleIndex.intValue == -1) {
            // The same rule applies here, so the index has to go back to -1 before it accepts a
            // newly reported subtitle track.
            selectedSubtitleIndex.intValue = selectedSubtitle
        }

        // Update the MediaPlayer reference
        currentMovie.value = mp
    }
}
