/*
 * Holds a single process-wide, mutable disk cache reference, which stays null until something
 * assigns it.
 */
package app.memory

import coil3.disk.DiskLruCache

object AppScope {
    var manager: DiskLruCache? = null
}
