package com.selnetia.core_data.database.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.selnetia.core_data.database.DatabaseHelper

/**
 * DAO for managing watch history operations and tracking video duration/resumption progress.
 *
 * Cursor lifecycle is invariably owned by the calling DAO method.
 */
class PlaybackProgressDao(
    private val database: SQLiteDatabase,
) {
    /**
     * Opens the writable database once and uses it for both reads and writes.
     */
    constructor(context: Context) : this(DatabaseHelper.getInstance(context).writableDatabase)

    /**
     * Fetches the saved position in milliseconds for the given playback [key].
     */
    fun getPosition(key: PlaybackKey): Long {
        // This lookup matches on user, playlist, media type and media id only. The token is not
        // used here.
        database.rawQuery(
            "SELECT position_ms FROM PlaybackProgress " +
                "WHERE user_id = ? AND playlist_id = ? AND media_type = ? AND media_id = ?",
            key.arguments(),
        ).use { cursor ->
            return if (cursor.moveToFirst()) {
                // A negative stored value is clamped to 0. A missing row also yields 0, so "no
                // progress" and "start" look the same.
                cursor.getLong(0).coerceAtLeast(0)
            } else {
                0
            }
        }
    }

    /**
     * Upserts the current playback [positionMs] and [durationMs] for the given [key].
     */
    fun save(
        key: PlaybackKey,
        positionMs: Long,
        durationMs: Long,
    ) {
        // A zero or negative position is ignored, and any existing saved row is left unchanged.
        if (positionMs <= 0) {
            return
        }
        // The INSERT ... SELECT ... WHERE EXISTS writes nothing, and raises no error, unless the
        // playlist belongs to the user, the token matches, and the user is logged in. The bind
        // array fills the seven insert values first, then p.id, p.user_id and p.playlist_token, in
        // placeholder order.
        database.execSQL(
            "INSERT OR REPLACE INTO PlaybackProgress " +
                "(user_id, playlist_id, media_type, media_id, position_ms, duration_ms, updated_at) " +
                "SELECT ?, ?, ?, ?, ?, ?, ? " +
                "WHERE EXISTS (SELECT 1 FROM playlist p INNER JOIN users u ON u.id = p.user_id " +
                "WHERE p.id = ? AND p.user_id = ? AND p.playlist_token = ? AND u.is_logged_in = 1)",
            arrayOf(
                key.userId,
                key.playlistId,
                key.mediaType,
                key.mediaId,
                positionMs,
                durationMs.coerceAtLeast(0L),
                System.currentTimeMillis(),
                key.playlistId,
                key.userId,
                key.playlistToken,
            ),
        )
    }

    /**
     * Deletes the watch history progress for the given playback [key].
     */
    fun delete(key: PlaybackKey) {
        // Rows are removed only if a playlist with that id carries the given token. The arguments
        // are the four key values followed by the token, in placeholder order.
        database.delete(
            "PlaybackProgress",
            "user_id = ? AND playlist_id = ? AND media_type = ? AND media_id = ? " +
                "AND EXISTS (SELECT 1 FROM playlist p WHERE p.id = playlist_id AND p.playlist_token = ?)",
            key.arguments() + key.playlistToken,
        )
    }

    /**
     * Maps playback key properties into a string array of arguments.
     */
    private fun PlaybackKey.arguments(): Array<String> =
        arrayOf(userId.toString(), playlistId.toString(), mediaType, mediaId)
}
