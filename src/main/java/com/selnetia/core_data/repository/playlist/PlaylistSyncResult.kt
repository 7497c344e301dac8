package com.selnetia.core_data.repository.playlist

/**
 * Outcome of a sync attempt:
 *
 * - [Success] - sync ran, [PlaylistSyncReport] has the counters
 * - [Failure] - sync failed with an optional HTTP code
 * - [Skipped] - sync was a no-op for the given reason
 */
sealed class PlaylistSyncResult {
    data class Success(val report: PlaylistSyncReport) : PlaylistSyncResult()
    data class Skipped(val reason: String) : PlaylistSyncResult()
    /**
     * Callers use retryable to decide whether to try again; httpCode is null when no code applies.
     */
    data class Failure(
        val httpCode: Int?,
        val message: String,
        val retryable: Boolean,
    ) : PlaylistSyncResult()
}
