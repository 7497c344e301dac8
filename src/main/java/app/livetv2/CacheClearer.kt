/*
 * Deletes the app's cache directory tree and ignores any exception thrown.
 */
package app.livetv2

import android.content.Context

class CacheClearer(private val context: Context) {

    fun clear() {
        try {
            context.cacheDir?.deleteRecursively()
        } catch (_: Exception) {
        }
    }
}
