/*
 * Read-only Snapshot over the file at path in the given FileSystem, and edit always returns null.
 * close and source synchronize on the instance. close quietly closes the open source and the
 * optional extra Closeable, and any later source call throws IllegalStateException.
 */
package app.cache

import app.memory.Util
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class FileSnapshot(
    private val path: Path,
    private val fileSystem: FileSystem,
    private val key: String,
    private val closeable: Closeable?
) : Snapshot() {
    private var source: BufferedSource? = null
    private var closed = false
    override fun edit(): Editor? {
        return null
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let(Util::closeQuietly)
        closeable?.let(Util::closeQuietly)
    }

    @Synchronized
    override fun source(): BufferedSource {
        check(!closed) { "closed" }
        val source = source
        if (source != null) {
            return source
        }
        // The file is opened and buffered on the first call, then cached so later calls return the
        // same source.
        return fileSystem.source(path).buffer().also { this.source = it }
    }
}
