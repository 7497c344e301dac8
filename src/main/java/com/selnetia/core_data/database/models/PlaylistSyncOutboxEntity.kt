/*
 * One record per sync operation on a playlist token, holding the revision it expects, an optional
 * payload, and the attempt count, last attempt time and last error.
 */
package com.selnetia.core_data.database.models

data class PlaylistSyncOutboxEntity(
    val id: Long = 0,
    val userId: Int,
    val playlistToken: String,
    val operation: String,
    val expectedRevision: Long,
    val payload: String?,
    val createdAt: Long,
    val lastAttemptAt: Long?,
    val attemptCount: Int,
    val lastError: String?
)
