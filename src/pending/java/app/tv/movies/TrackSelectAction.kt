/*
 * Click action for one track: it records the track in the selected-track state first and then
 * passes it to onTrackSelected.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState

class TrackSelectAction(
    val track: TrackOption,
    val onTrackSelected: (TrackOption) -> Unit,
    val selectedTrackState: MutableState<TrackOption>
) : () -> Unit {
    override fun invoke() {
        selectedTrackState.value = track
        onTrackSelected(track)
    }
}
