package com.selnetia.core_data.database.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.PlaylistSyncOutboxEntity

/**
 * DAO for managing the playlist synchronization outbox.
 * Enqueues pending mutations to be synchronized.
 *
 * Cursor lifecycle is invariably owned by the calling DAO method.
 */
class PlaylistSyncOutboxDao(context: Context) {
    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Enqueues or updates a synchronization operation in the outbox.
     * - An `UPDATE` for a playlist with a pending `CREATE` stays a `CREATE`.
     * - Sets the expected revision to 0 for `CREATE` operations.
     */
    fun enqueue(
        userId: Int,
        playlistToken: String,
        operation: String,
        expectedRevision: Long,
        payload: String?,
    ): Long {
        // Any other operation throws IllegalArgumentException before the database is touched.
        require(operation in listOf("CREATE", "UPDATE", "DELETE"))
        val db = dbHelper.writableDatabase
        // The lookup, delete and insert run as one unit. If anything throws before
        // setTransactionSuccessful, endTransaction rolls all of it back.
        db.beginTransaction()
        try {
            // This matches any pending CREATE for the token, whatever the user, and it reads at
            // most one row.
            val pendingCreate = findByTokenAndOperation(playlistToken, "CREATE")
            // An UPDATE that follows an unsent CREATE stays a CREATE, so the merged entry still
            // creates the playlist. DELETE and CREATE always pass through unchanged.
            val effectiveOperation =
                if (operation == "UPDATE" && pendingCreate != null) {
                    "CREATE"
                } else {
                    operation
                }
            // This keeps at most one outbox row per token. For example, a pending CREATE followed
            // by UPDATE(revision 5) leaves a single CREATE row with revision 0 and the new
            // payload.
            db.delete("PlaylistSyncOutbox", "playlist_token = ?", arrayOf(playlistToken))
            val values =
                ContentValues().apply {
                    put("user_id", userId)
                    put("playlist_token", playlistToken)
                    put("operation", effectiveOperation)
                    put(
                        "expected_revision",
                        if (effectiveOperation == "CREATE") 0L else expectedRevision,
                    )
                    put("payload", payload)
                    // A replaced entry gets a fresh created_at, which moves it to the end of the
                    // pending order.
                    put("created_at", System.currentTimeMillis())
                    putNull("last_attempt_at")
                    // Merging resets the retry state, so earlier failures do not carry over to the
                    // new entry.
                    put("attempt_count", 0)
                    putNull("last_error")
                }
            // insertOrThrow throws instead of returning -1. The new row id is returned only after
            // the transaction is marked successful.
            return db.insertOrThrow("PlaylistSyncOutbox", null, values).also {
                db.setTransactionSuccessful()
            }
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Retrieves all pending operations for a user, ordered by creation time.
     */
    fun getPending(userId: Int): List<PlaylistSyncOutboxEntity> {
        // Returns an empty list when the user has nothing pending.
        val db = dbHelper.readableDatabase
        return db
            .query(
                "PlaylistSyncOutbox",
                null,
                "user_id = ?",
                arrayOf(userId.toString()),
                null,
                null,
                "created_at ASC, id ASC",
            ).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) add(cursor.map())
                }
            }
    }

    /** How many CREATE operations of the user still wait to be sent. */
    fun countPendingCreates(userId: Int): Int =
        DatabaseUtils.queryNumEntries(
            dbHelper.readableDatabase,
            "PlaylistSyncOutbox",
            "user_id = ? AND operation = ?",
            arrayOf(userId.toString(), "CREATE"),
        ).toInt()

    /**
     * Marks an operation in the outbox as attempted, updating the attempt count and error state.
     */
    fun markAttempt(
        id: Long,
        error: String?,
    ) {
        // The error is cut to its first 1000 characters, and a null error clears last_error. An
        // unknown id updates no rows.
        dbHelper.writableDatabase.execSQL(
            "UPDATE PlaylistSyncOutbox SET last_attempt_at = ?, attempt_count = attempt_count + 1, last_error = ? WHERE id = ?",
            arrayOf(System.currentTimeMillis(), error?.take(1000), id),
        )
    }

    /**
     * Removes a single operation from the outbox by its ID.
     */
    fun remove(id: Long): Int =
        dbHelper.writableDatabase.delete(
            "PlaylistSyncOutbox",
            "id = ?",
            arrayOf(id.toString()),
        )

    /**
     * Clears all pending operations from the outbox for a user.
     */
    fun clearForUser(userId: Int): Int =
        dbHelper.writableDatabase.delete(
            "PlaylistSyncOutbox",
            "user_id = ?",
            arrayOf(userId.toString()),
        )

    /**
     * Helper to find a pending operation for a playlist token matching a specific operation type.
     */
    private fun findByTokenAndOperation(
        playlistToken: String,
        operation: String,
    ): PlaylistSyncOutboxEntity? =
        dbHelper.readableDatabase
            .query(
                "PlaylistSyncOutbox",
                null,
                "playlist_token = ? AND operation = ?",
                arrayOf(playlistToken, operation),
                null,
                null,
                null,
                "1",
            ).use { cursor -> if (cursor.moveToFirst()) cursor.map() else null }

    /**
     * Maps a database cursor row to a [PlaylistSyncOutboxEntity] instance.
     */
    private fun Cursor.map(): PlaylistSyncOutboxEntity =
        PlaylistSyncOutboxEntity(
            id = getLong(getColumnIndexOrThrow("id")),
            userId = getInt(getColumnIndexOrThrow("user_id")),
            playlistToken = getString(getColumnIndexOrThrow("playlist_token")),
            operation = getString(getColumnIndexOrThrow("operation")),
            expectedRevision = getLong(getColumnIndexOrThrow("expected_revision")),
            payload = getStringOrNull("payload"),
            createdAt = getLong(getColumnIndexOrThrow("created_at")),
            lastAttemptAt = getLongOrNull("last_attempt_at"),
            attemptCount = getInt(getColumnIndexOrThrow("attempt_count")),
            lastError = getStringOrNull("last_error"),
        )

    /** Returns the nullable Long value of [column] from [this] cursor. */
    private fun Cursor.getLongOrNull(column: String): Long? {
        // The column must be present in the cursor, or this throws. NULL is checked explicitly
        // rather than left to getter behaviour.
        val index = getColumnIndexOrThrow(column)
        return if (isNull(index)) null else getLong(index)
    }

    /** Returns the nullable String value of [column] from [this] cursor. */
    private fun Cursor.getStringOrNull(column: String): String? {
        // Same rule as getLongOrNull: the column must exist, and NULL maps to null.
        val index = getColumnIndexOrThrow(column)
        return if (isNull(index)) null else getString(index)
    }
}
