/*
 * Wraps a libVLC track description in a no-argument callback that passes that track's id to
 * onSelected.
 */
package app.tv.series

import org.videolan.libvlc.MediaPlayer

class TrackIdCallback(
    private val onSelected: Function1<Int, Unit>,
    private val track: MediaPlayer.TrackDescription,
) : Function0<Unit> {
    override fun invoke() {
        val trackId = track.id
        onSelected(trackId)
    }
}
