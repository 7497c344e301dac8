/*
 * Snapshot over a BufferedSource that is already open, with an editor fixed at construction. edit
 * returns that editor, which may be null. close and source both synchronize on the instance. close
 * marks the snapshot closed and quietly closes the held source. source throws
 * IllegalStateException after close and otherwise returns the held source.
 */
package app.cache

import app.memory.Util
import java.io.File
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class BufferedSnapshot(
    private var source: BufferedSource?,
    directory: () -> File,
    private val editor: Snapshot.Editor?
) : Snapshot() {
    private var closed = false
    override fun edit(): Snapshot.Editor? {
        return editor
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let(Util::closeQuietly)
    }

    @Synchronized
    override fun source(): BufferedSource {
        check(!closed) { "closed" }
        val source = source
        if (source != null) {
            return source
        }
        // No backing file is kept, so this fails once no source is present.
        val path: Path? = null
        return FileSystem.SYSTEM.source(path!!).buffer().also { this.source = it }
    }
}
