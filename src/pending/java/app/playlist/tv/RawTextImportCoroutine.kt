/*
 * Holds the arguments for one raw-text M3U import and forwards them to the repository when run is
 * called.
 */
package app.playlist.tv

import com.selnetia.core_data.repository.m3u.M3UImportRepository

class RawTextImportCoroutine(
    private val repository: M3UImportRepository,
    private val sourceId: Int,
    private val name: String,
    private val url: String,
    private val userAgent: String,
    private val content: String,
    private val progressCallback: (String, Float) -> Unit,
) {

    /**
     * The repository's result is returned as is, and progressCallback reaches it only wrapped in
     * StringRatioSwapper.
     */
    suspend fun run(): Any? =
        repository.importFromRawTextNew(
            sourceId = sourceId,
            name = name,
            url = url,
            userAgent = userAgent,
            rawContent = content,
            onProgress = StringRatioSwapper(progressCallback),
        )
}
