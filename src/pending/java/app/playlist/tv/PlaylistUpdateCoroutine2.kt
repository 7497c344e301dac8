/*
 * Starts a playlist update from form state. The current values of the MutableState fields are read
 * once and passed to runPlaylistUpdate, whose callbacks write the active flag, progress and
 * loading status back into state.
 */
package app.playlist.tv

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun PlaylistUpdateCoroutine2(
    context: Context,
    playlistId: Int,
    title: String,
    type: String,
    name: MutableState<String>,
    url: MutableState<String>,
    username: MutableState<String>,
    password: MutableState<String>,
    epg: MutableState<String>,
    ua: MutableState<String>,
    isActive: MutableState<Boolean>,
    error: MutableState<String>,
    progress: MutableState<Float>,
    isLoading: MutableState<String>,
    onResult: () -> Unit,
) {
    // Each progress report stores its message in error and its value in progress, so both change
    // together.
    runPlaylistUpdate(
        context = context,
        playlistId = playlistId,
        title = name.value,
        type = type,
        url = url.value,
        username = username.value,
        password = password.value,
        epgUrl = epg.value,
        ua = ua.value,
        onActiveChange = { isActive.value = it },
        onProgress = { message, value ->
            error.value = message
            progress.value = value
        },
        onLoadingChange = { isLoading.value = it },
        onResult = onResult,
    )
}
