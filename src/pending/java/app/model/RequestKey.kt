/*
 * A data class, so equality and hashing cover source, the nullable label and mode.
 */
package app.model

import app.cache.CacheMode
import app.cache.Snapshot

data class RequestKey(
    val source: Snapshot,
    val label: String?,
    val mode: CacheMode
)
