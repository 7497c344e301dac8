/*
 * On each call, passes the bound libVLC track description's id to onTrackSelected.
 */
package app.livetv2

import org.videolan.libvlc.MediaPlayer

class TrackSelectAction(
    val onTrackSelected: (Int) -> Unit,
    val track: MediaPlayer.TrackDescription) : Function0<Unit> {
    override operator fun invoke() = onTrackSelected(track.id)
}
