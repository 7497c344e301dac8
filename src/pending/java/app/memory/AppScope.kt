package app.memory

import app.cache2.DiskLruCache

/**
 * Process-wide holder; null until something assigns it, so readers must handle absence.
 */
object AppScope {
    var manager: DiskLruCache? = null
}
