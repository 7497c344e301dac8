/*
 * Starts a reload of the playlist with the given id and index, handing onDone on to
 * startPlaylistReload.
 */
package app.playlist.tv

import android.content.Context

internal suspend fun FinalizeImportContinuation(
    context: Context,
    playlistId: Int,
    playlistIndex: Int,
    onDone: () -> Unit
) {
    startPlaylistReload(context, playlistId, playlistIndex, onDone)
}
