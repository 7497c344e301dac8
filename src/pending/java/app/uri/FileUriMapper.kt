/*
 * Turns file-like URIs into File objects. Data URIs, schemes other than none or "file", and paths
 * that are empty or fail the leading-character or last-segment checks all yield null.
 */
package app.uri

import android.net.Uri
import coil3.request.Options as MapContext
import util.isDataUri
import java.io.File

internal class FileUriMapper : Mapper<Uri, File> {
    override fun map(
        data: Uri,
        options: MapContext,
    ): File? {
        if (!data.isDataUri() && (data.scheme == null || data.scheme == "file")) {
            val path = data.path.orEmpty()
            if (path.isNotEmpty() &&
                path[0] == 47.toChar() &&
                data.pathSegments.lastOrNull() != null
            ) {
                if (data.scheme != "file") {
                    return File(data.toString())
                }

                val path2 = data.path
                if (path2 != null) {
                    return File(path2)
                }
                return null
            }
            return null
        }
        return null
    }
}
