/*
 * Builds a lambda that returns the cache directory after mkdirs and fails when it is null.
 */
package app.cache

import android.content.Context
import java.io.File

fun CacheDirResolver(context: Context): () -> File {
    return {
        context.cacheDir?.apply { mkdirs() }
            ?: error("cacheDir == null")
    }
}
