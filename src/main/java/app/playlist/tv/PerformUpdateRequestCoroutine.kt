/*
 * Imports Xtream credentials into an existing playlist through the repository and returns its Int
 * result. Username and password are trimmed first, and progress reports pass through
 * XtreamStageProgressMapperB before reaching onProgress.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.xtream.repository.XtreamRepository

internal suspend fun PerformUpdateRequestCoroutine(
    repository: XtreamRepository,
    id: Int,
    userId: Int,
    username: String,
    baseUrl: String,
    password: String,
    playlistName: String,
    context: Context,
    onProgress: Function2<String, Float, Unit>
): Int {
    val trimmedUsername = username.trim()
    val trimmedPassword = password.trim()
    val mappedProgress = XtreamStageProgressMapperB(context, onProgress)
    // baseUrl and playlistName are passed as given, without trimming.
    return repository.importIntoExistingFromXtreamCredentials(
        playlistId = id,
        userId = userId,
        username = trimmedUsername,
        server = baseUrl,
        password = trimmedPassword,
        name = playlistName,
        progress = mappedProgress
    )
}
