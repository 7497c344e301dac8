/*
 * Imports pasted playlist text into an existing playlist through the M3U repository. The caller's
 * callback is wrapped in RatioStringSwapper before being passed as progress, and the repository's
 * result is returned.
 */
package app.playlist.tv

import com.selnetia.core_data.repository.m3u.M3UImportRepository

internal suspend fun ImportRawTextCoroutine(
    repository: M3UImportRepository,
    playlistId: Int,
    sourceType: Int,
    name: String,
    tvgUrl: String,
    rawText: String,
    progressCallback: (String, Float) -> Unit
) = repository.importIntoExistingFromRawText(
    playlistId, sourceType, name, tvgUrl, rawText,
    progress = RatioStringSwapper(progressCallback)
)
