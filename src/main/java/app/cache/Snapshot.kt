/*
 * Closeable cache entry that can be read as a BufferedSource and may give an editor.
 */
package app.cache

import java.io.Closeable
import okio.BufferedSource

abstract class Snapshot : Closeable {
    abstract class Editor
    abstract fun source(): BufferedSource
    abstract fun edit(): Editor?
}
