package app.cache2

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path

/**
 * A cache that stores its entries as files in a directory on a [FileSystem]. Entries are read
 * through snapshots and written through editors.
 */

interface DiskCache {
    /** The filesystem that holds the cache. */
    fun getFileSystem(): FileSystem

    /**
     * Returns a snapshot of the entry named [key].
     */
    @Throws(IOException::class)
    fun openSnapshot(key: String): DiskLruCache.Snapshot?

    /**
     * Returns an editor for the entry named [key].
     */
    @Throws(IOException::class)
    fun openEditor(key: String): DiskLruCache.Editor?

    /**
     * A snapshot of the values for an entry.
     */
    interface Snapshot : Closeable {
        /**
         * Returns the path of the entry's data.
         */
        public fun getDataPath(): Path

        /**
         * Returns the path of the entry's metadata.
         */
        public fun getMetadataPath(): Path

        /**
         * Returns an editor for this snapshot's entry.
         */
        @Throws(IOException::class)
        public fun edit(): DiskLruCache.Editor?
    }

    /**
     * Only directory can be set, and every other setting is a fixed value.
     */
    class Builder {
        /** The filesystem that will host the cache. The default is [FileSystem.SYSTEM]. */
        val fileSystem = FileSystem.SYSTEM

        /** The directory that holds the cache. It must be set before [build] is called. */
        var directory: Path? = null

        /**
         * The fraction of the file system's total space that the cache will use. The default is
         * `0.02` (2% of disk).
         */
        val maxSizeFraction = 0.02

        /**
         * The minimum number of bytes that this cache attempts to use. The default is 10 MiB.
         */
        val minSize: Long = 10L * 1024 * 1024

        /**
         * The maximum number of bytes that this cache should use to store its data. The default is
         * 250 MiB.
         */
        val maxSize: Long = 250L * 1024 * 1024

        /** The dispatcher used for disk operations. */
        val ioDispatcher = Dispatchers.IO

        fun build(): DiskLruCache {
            // Throws IllegalStateException "directory == null" if directory was never set.
            val directory = checkNotNull(directory) { "directory == null" }

            val size =
                when {
                    // A fraction of zero or less gives a size of 0 bytes.
                    maxSizeFraction > 0.0 -> {
                        try {
                            // Size the cache as a fraction of the file system's total space.
                            val directoryFile = directory.toFile().also(File::mkdir)
                            val maximumMaxSize =
                                with(StatFs(directoryFile.absolutePath)) {
                                    // This is computed as a Double. A 64 GiB file system gives
                                    // about 1.28 GiB, and a 200 MiB one gives 4 MiB.
                                    maxSizeFraction * blockCountLong * blockSizeLong
                                }
                            // toLong truncates, and the result is clamped to 10 MiB to 250 MiB. So
                            // 1.28 GiB becomes 250 MiB and 4 MiB becomes 10 MiB.
                            maximumMaxSize.toLong().coerceIn(minSize, maxSize)
                        } catch (e: Exception) {
                            // Any failure while creating the directory or querying space falls
                            // back to minSize instead of failing build.
                            minSize
                        }
                    }
                    else -> 0L
                }

            return DiskLruCache(size, ioDispatcher, fileSystem, directory)
        }
    }
}
