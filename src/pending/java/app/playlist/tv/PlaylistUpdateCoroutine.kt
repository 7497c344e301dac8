/*
 * Forwards playlistName to method b of the held playlistSource.
 */
package app.playlist.tv

import a1.y4_2

class PlaylistUpdateCoroutine(
    private val playlistSource: y4_2,
    private val playlistName: String,
) {
    suspend fun run() {
        playlistSource.b(playlistName)
    }
}
