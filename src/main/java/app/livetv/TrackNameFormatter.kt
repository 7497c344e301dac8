/*
 * Turns a libVLC track description into its name, unchanged, as a function object.
 */
package app.livetv

import org.videolan.libvlc.MediaPlayer

object TrackNameFormatter : (MediaPlayer.TrackDescription) -> String {

    override fun invoke(track: MediaPlayer.TrackDescription): String {
        return track.name
    }
}
