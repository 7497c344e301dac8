/*
 * Re-imports an Xtream account into an existing playlist. The credentials' username, password and
 * base URL go to the repository together with the M3U URL. Stage progress reaches onProgress
 * through XtreamStageProgressMapper, and the repository's result is returned unchanged.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.xtream.repository.XtreamRepository

internal suspend fun XtreamUpdateCoroutine(
    repository: XtreamRepository,
    playlistId: Int,
    sourceType: Int,
    xtreamCredentials: XtreamCreds,
    m3uUrl: String,
    context: Context,
    onProgress: (String, Float) -> Unit
) = repository.importIntoExistingFromXtreamCredentials(
    playlistId, sourceType,
    xtreamCredentials.username, xtreamCredentials.password, xtreamCredentials.baseUrl, m3uUrl,
    progress = XtreamStageProgressMapper(context, onProgress)
)
