/*
 * Imports a new playlist from Xtream credentials through the repository. It takes the username,
 * password and base URL from the request unchanged, wraps onProgress in XtreamStageLabelMapper,
 * and returns the repository's result as Any?.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.xtream.repository.XtreamRepository

private suspend fun PerformImportIdCoroutine(
    repository: XtreamRepository,
    importRequest: ImportXtreamCreds,
    userId: Int,
    playlistName: String,
    context: Context,
    onProgress: Function2<String, Float, Unit>
): Any? {
    val username = importRequest.username
    val password = importRequest.password
    val baseUrl = importRequest.baseUrl
    val mappedProgress = XtreamStageLabelMapper(context, onProgress)
    return repository.importFromXtreamCredentials(
        username = username,
        password = password,
        baseUrl = baseUrl,
        userId = userId,
        playlistName = playlistName,
        onProgress = mappedProgress
    )
}
