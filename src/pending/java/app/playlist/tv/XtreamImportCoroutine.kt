/*
 * Bundles Xtream login details, category and source name for one import, and runs it through
 * XtreamRepository when run is called.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.xtream.repository.XtreamRepository

class XtreamImportCoroutine(
    private val repository: XtreamRepository,
    private val username: String,
    private val password: String,
    private val serverUrl: String,
    private val categoryId: Int,
    private val sourceName: String,
    private val context: Context,
    private val onProgress: (String, Float) -> Unit,
) {

    /**
     * context is used only to build the XtreamStageLabelMapperB passed as onProgress; the
     * repository result is returned unchanged.
     */
    suspend fun run(): Any? =
        repository.importFromXtreamCredentials(
            username = username,
            password = password,
            serverUrl = serverUrl,
            categoryId = categoryId,
            sourceName = sourceName,
            onProgress = XtreamStageLabelMapperB(context, onProgress),
        )
}
