/*
 * Returns the context's cache directory after calling mkdirs on it, and throws
 * IllegalStateException when it is null.
 */
package app.cache

import android.content.Context
import java.io.File

internal class CacheDirLookup(private val context: Context):() -> File{
    override fun invoke(): File {
        val cacheDir = context.cacheDir?.apply { mkdirs() }
            ?: throw IllegalStateException("cacheDir == null")
        return cacheDir
    }
}
