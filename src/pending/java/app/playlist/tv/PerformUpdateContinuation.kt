/*
 * Forwards all thirteen parameters unchanged, in the same order, to runPlaylistUpdate. These are
 * the playlist id, source type, username, password, server URL, M3U URL, output format and raw M3U
 * data, followed by the log, progress, error and finish callbacks.
 */
package app.playlist.tv

import android.content.Context

internal suspend fun PerformUpdateContinuation(
    context: Context,
    playlistId: Int,
    sourceType: String,
    username: String,
    password: String,
    serverUrl: String,
    m3uUrl: String,
    xtreamOutputFormat: String,
    m3uData: String,
    onLog: (String) -> Unit,
    onProgress: (String, Float) -> Unit,
    onError: (String) -> Unit,
    onFinished: () -> Unit
) {
    runPlaylistUpdate(
        context,
        playlistId,
        sourceType,
        username,
        password,
        serverUrl,
        m3uUrl,
        xtreamOutputFormat,
        m3uData,
        onLog, onProgress, onError, onFinished
    )
}
