/*
 * A reload is due when there is no positive last sync or more than seven days have passed. A clock
 * at or before the last sync is never due.
 */
package com.selnetia.core_data.repository.playlist

/**
 * Decides whether a playlist reload is due.
 */
object PlaylistReloadPolicy {

    const val INTERVAL_MS: Long = 7 * 24 * 60 * 60 * 1000L

    fun isDue(lastSyncMs: Long?, nowMs: Long = System.currentTimeMillis()): Boolean {
        if (lastSyncMs == null || lastSyncMs <= 0L) return true
        if (nowMs <= lastSyncMs) return false
        return nowMs - lastSyncMs > INTERVAL_MS
    }
}
