/*
 * Reads and writes rows of the "playlist" table through the database from DatabaseHelper, and
 * turns each row into a PlaylistEntity through mapCursorToEntity. Fetch methods bind their
 * arguments through "?" placeholders and close each cursor with use. Writes that touch several
 * rows or tables run between beginTransaction and endTransaction, so an exception before
 * setTransactionSuccessful rolls all of them back. Sync state is kept in the sync_state,
 * server_revision and playlist_token columns, and PlaylistSyncOutbox rows refer to a playlist by
 * user and token. For that reason, token changes update both tables inside one transaction.
 */
package com.selnetia.core_data.database.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.PlaylistEntity
import java.util.Locale
import java.util.UUID

class PlaylistDao(context: Context) {

    /**
     * The helper comes from DatabaseHelper.getInstance, and every DAO method reaches the database
     * through it.
     */
    private val dbHelper = DatabaseHelper.getInstance(context)
    /**
     * The getter reads writableDatabase again on each access instead of keeping a reference, so
     * each use of db goes through the helper.
     */
    private val db: SQLiteDatabase get() = dbHelper.writableDatabase

    // ==================== FETCH OPERATIONS ====================


    fun getAll(): List<PlaylistEntity> {
        // Returns the playlists of every user, sorted by name, with no user filter. The null
        // projection loads every column, which mapCursorToEntity needs.
        return db.query(
            "playlist",
            null, // All columns
            null, // No selection
            null,
            null,
            null,
            "play_list_name ASC" // Sort by name
        ).use { cursor ->
            val list = mutableListOf<PlaylistEntity>()
            while (cursor.moveToNext()) {
                list.add(mapCursorToEntity(cursor))
            }
            list
        }
    }
    /**
     * Returns only the rows of the given user, ordered by id rather than by name as getAll does.
     */
    fun getAllForUser(userId: Int): List<PlaylistEntity> {
        val selection = "user_id = ?"
        val selectionArgs = arrayOf(userId.toString())

        return db.query(
            "playlist",
            null,
            selection,
            selectionArgs,
            null,
            null,
            "id ASC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(mapCursorToEntity(cursor))
                }
            }
        }
    }
    /**
     * Yields the first matching row, or null when no playlist has this id.
     */
    fun getById(id: Int): PlaylistEntity? {
        val selection = "id = ?"
        val selectionArgs = arrayOf(id.toString())

        return db.query(
            "playlist",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null
        ).use { cursor ->
            if (cursor.moveToFirst()) mapCursorToEntity(cursor) else null
        }
    }

    /**
     * Compares the token exactly as passed, with no lowercasing and no user filter. The final "1"
     * limits the result to one row.
     */
    fun getByToken(token: String): PlaylistEntity? {
        val selection = "playlist_token = ?"
        return db.query("playlist", null, selection, arrayOf(token), null, null, null, "1").use { cursor ->
            if (cursor.moveToFirst()) mapCursorToEntity(cursor) else null
        }
    }

    /**
     * Rows waiting for deletion are never returned as the default. If more than one row is
     * flagged, the LIMIT of 1 returns just one of them.
     */
    fun getDefaultPlaylist(userId: Int): PlaylistEntity? {
        val selection = "is_default = 1 AND " +
            "user_id = ? AND " +
            "sync_state <> 'pending_delete'"
        val selectionArgs = arrayOf(userId.toString())

        return db.query(
            "playlist",
            null,
            selection,
            selectionArgs,
            null,
            null,
            null,
            "1" // limit 1
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                mapCursorToEntity(cursor)
            } else {
                null
            }
        }
    }
    /**
     * A row is due when its last EPG reload is at or before now minus the interval. For example,
     * with now=10,000,000 and interval=3,600,000 the cutoff is 6,400,000. A row reloaded at
     * 6,000,000 is due, one reloaded at 7,000,000 is not, and a NULL row is always due and sorts
     * first because COALESCE treats it as 0.
     */
    fun getDueForCustomEpgReload(
        userId: Int,
        nowMillis: Long,
        intervalMillis: Long,
    ): List<PlaylistEntity> =
        db.query(
            "playlist",
            null,
            "user_id = ? AND " +
                "sync_state NOT IN ('pending_import','pending_delete') AND " +
                "epg_source = 'custom' AND " +
                "epg_url IS NOT NULL AND " +
                "(last_epg_reload_at IS NULL OR " +
                "last_epg_reload_at <= ?)",
            arrayOf(userId.toString(), (nowMillis - intervalMillis).toString()),
            null,
            null,
            "COALESCE(last_epg_reload_at, 0) ASC, " +
                "id ASC",
        ).use { cursor -> buildList { while (cursor.moveToNext()) add(mapCursorToEntity(cursor)) } }

    /**
     * Uses the same cutoff rule as getDueForCustomEpgReload but applies it to last_reload_at, with
     * no EPG conditions. Rows in pending_import or pending_delete are left out, and markReloaded
     * moves a row out of this result until the interval passes again.
     */
    fun getDueForReload(
        userId: Int,
        nowMillis: Long,
        intervalMillis: Long,
    ): List<PlaylistEntity> = db.query(
        "playlist",
        null,
        "user_id = ? AND " +
            "sync_state NOT IN ('pending_import','pending_delete') AND " +
            "(last_reload_at IS NULL OR " +
            "last_reload_at <= ?)",
        arrayOf(userId.toString(), (nowMillis - intervalMillis).toString()),
        null,
        null,
        "COALESCE(last_reload_at, 0) ASC, " +
            "id ASC",
    ).use { cursor -> buildList { while (cursor.moveToNext()) add(mapCursorToEntity(cursor)) } }

    // ==================== INSERT / UPSERT OPERATIONS ====================

    fun insert(playlist: PlaylistEntity): Long {
        // Enforce non-null userId
        if (playlist.userId == null) {
            // A playlist must belong to a user, because the default clearing and the outbox row
            // below are both keyed on user_id.
            throw IllegalArgumentException("userId cannot be null when inserting playlist.")
        }

        // The default clearing, the playlist insert and the outbox entry commit together or not at
        // all.
        db.beginTransaction()
        return try {
            // All of this user's rows are set back to 0 before the insert, so the new playlist is
            // the only default once the transaction commits.
            if (playlist.isDefault == 1) {
                val clearDefaultValues = ContentValues().apply { put("is_default", 0) }
                db.update(
                    "playlist",
                    clearDefaultValues,
                    "user_id = ?",
                    arrayOf(playlist.userId.toString())
                )
            }

            val values = ContentValues().apply {
                put("play_list_name", playlist.playListName)
                put("play_list_url", playlist.playListUrl)
                put("play_list_password", playlist.playListPassword)
                put("url_username", playlist.urlUsername)
                put("url_password", playlist.urlPassword)
                put("url_url", playlist.urlUrl)
                put("is_default", playlist.isDefault)
                put("user_id", playlist.userId)
                put("playlist_type", playlist.playlistType)
                put("last_updated", playlist.lastUpdated)

                put("autoplay_next_episode", if (playlist.autoplayNextEpisode) 1 else 0)
                put("buffer_size", playlist.bufferSize)
                put("parental_lock_enabled", if (playlist.parentalLockEnabled) 1 else 0)

                put("parental_lock_pin", playlist.parentalLockPin)
                put("playlist_token", playlist.playlistToken)
                put("server_revision", playlist.serverRevision)
                put("sync_state", playlist.syncState)
                put("last_synced_at", playlist.lastSyncedAt)
                put("last_reload_at", playlist.lastReloadAt)
                put("epg_url", playlist.epgUrl)
                put("epg_source", playlist.epgSource)
                put("last_epg_reload_at", playlist.lastEpgReloadAt)
            }

            // insertOrThrow throws on a constraint failure. The finally block then ends the
            // transaction without success, which also undoes the default clearing.
            val id = db.insertOrThrow("playlist", null, values)
            // Queue a CREATE operation for the server sync
            if (playlist.syncState == "pending_create") {
                // A CREATE entry expects revision 0 and carries no payload. attempt_count starts
                // at 0.
                val operation = ContentValues().apply {
                    put("user_id", playlist.userId)
                    put("playlist_token", playlist.playlistToken)
                    put("operation", "CREATE")
                    put("expected_revision", 0L)
                    putNull("payload")
                    put("created_at", System.currentTimeMillis())
                    put("attempt_count", 0)
                }
                // If the outbox row conflicts on a unique constraint, CONFLICT_REPLACE replaces
                // the old row. A result of -1 fails the check, throws IllegalStateException and
                // rolls back the playlist insert as well.
                check(
                    db.insertWithOnConflict(
                        "PlaylistSyncOutbox",
                        null,
                        operation,
                        SQLiteDatabase.CONFLICT_REPLACE,
                    ) > 0L,
                ) { "Playlist sync operation was not queued" }
            }

            db.setTransactionSuccessful()
            // Returns the new row id from insertOrThrow.
            id
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns the number of rows set as default, which is 0 when playlistId matches nothing. In
     * that case the clearing step still commits, and the user is left with no default.
     */
    fun setDefaultPlaylist(playlistId: Int, userId: Int): Int {
        var updated = 0
        db.beginTransaction()
        try {
            // 1. Clear any existing default for this user
            val clearValues = ContentValues().apply {
                put("is_default", 0)
            }
            db.update(
                "playlist",
                clearValues,
                "user_id = ?",
                arrayOf(userId.toString())
            )

            // 2. Set the new default
            val setValues = ContentValues().apply {
                put("is_default", 1)
            }
            updated = db.update(
                "playlist",
                setValues,
                "id = ?",
                arrayOf(playlistId.toString())
            )

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return updated
    }

    // Normalizes stored tokens to lowercase (generating one where missing) and marks
    // playlists never seen by the server for reconciliation.
    fun prepareLegacyPlaylistsForUpgradeSync(userId: Int): Int {
        // Every row of the user is read into memory and the cursor is closed before any update
        // runs.
        val rows = db.rawQuery(
            "SELECT id, playlist_token, server_revision, sync_state " +
                "FROM playlist WHERE user_id = ?",
            arrayOf(userId.toString()),
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        LegacySyncRow(
                            id = cursor.getInt(0),
                            token = if (cursor.isNull(1)) null else cursor.getString(1),
                            serverRevision = if (cursor.isNull(2)) 0L else cursor.getLong(2),
                            syncState = if (cursor.isNull(3)) "" else cursor.getString(3),
                        ),
                    )
                }
            }
        }

        // With no playlists for this user, nothing is written and 0 is returned.
        if (rows.isEmpty()) return 0

        var migrated = 0
        db.beginTransaction()
        try {
            rows.forEach { row ->
                val trimmedToken = row.token?.trim() ?: ""
                // Blank or null tokens become null here, so they get a freshly generated UUID
                // below. For example, " ABC " becomes "abc", while "  " or null becomes a new
                // random lowercase UUID.
                val cleanedToken = trimmedToken.takeIf(String::isNotEmpty)
                val normalizedToken = cleanedToken?.lowercase(Locale.ROOT)
                    ?: UUID.randomUUID().toString().lowercase(Locale.ROOT)
                // A row is marked for reconcile only if it has no server revision (0 or NULL) and
                // is not already pending create, import or delete. For example, revision 0 with
                // "synced" is marked, but revision 0 with "pending_create" is left as it is.
                val shouldMarkReconcile = row.serverRevision <= 0L &&
                    row.syncState !in listOf(
                        "pending_create",
                        "pending_import",
                        "pending_delete",
                    )
                // A row is skipped only when its stored token is already trimmed and lowercase and
                // it needs no reconcile mark.
                if (normalizedToken == row.token && !shouldMarkReconcile) return@forEach

                // migrated counts the playlist rows rewritten. When only the reconcile mark is
                // needed, the unchanged token is written back as well.
                migrated += db.update(
                    "playlist",
                    ContentValues().apply {
                        put("playlist_token", normalizedToken)
                        if (shouldMarkReconcile) {
                            put("sync_state", "pending_reconcile")
                        }
                    },
                    "id = ? AND user_id = ?",
                    arrayOf(row.id.toString(), userId.toString()),
                )
                // Outbox rows are matched on the stored token and moved to the normalized one, so
                // queued operations still point at this playlist after the rename.
                if (normalizedToken != row.token) {
                    // A null stored token is bound as "", so this only moves outbox rows whose
                    // token equals the empty string.
                    db.update(
                        "PlaylistSyncOutbox",
                        ContentValues().apply {
                            put("playlist_token", normalizedToken)
                        },
                        "user_id = ? AND " +
                            "playlist_token = ?",
                        arrayOf(userId.toString(), row.token ?: ""),
                    )
                }
            }
            // The playlist and outbox changes for every row commit as one unit.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return migrated
    }

    /**
     * Only moves a row out of pending_import. It returns 0 when the row is in any other state or
     * does not exist.
     */
    fun markServerImportCompleted(playlistId: Int): Int = db.update(
        "playlist",
        ContentValues().apply {
            put("sync_state", "synced")
            put("last_synced_at", System.currentTimeMillis())
        },
        "id = ? AND sync_state = 'pending_import'",
        arrayOf(playlistId.toString()),
    )

    /**
     * The pin is stored exactly as given, so a null pin clears the stored one even when the lock
     * stays enabled.
     */
    fun updateParentalLock(playlistId: Int, isEnabled: Boolean, pin: String?) {
        val values = ContentValues().apply {
            put("parental_lock_enabled", if (isEnabled) 1 else 0)

            put("parental_lock_pin", pin)
        }

        db.update(
            "playlist",
            values,
            "id = ?",
            arrayOf(playlistId.toString())
        )
    }

    /**
     * Both timestamps get the same value, which takes the row out of getDueForReload until
     * intervalMillis has passed.
     */
    fun markReloaded(playlistId: Int, reloadedAt: Long = System.currentTimeMillis()): Int = db.update(
        "playlist",
        ContentValues().apply {
            put("last_reload_at", reloadedAt)
            put("last_updated", reloadedAt)
        },
        "id = ?",
        arrayOf(playlistId.toString()),
    )

    /**
     * Setting the column to NULL makes the row due at once in getDueForCustomEpgReload, and it
     * sorts ahead of every timed row.
     */
    fun markEpgReloadPending(playlistId: Int): Int = db.update(
        "playlist",
        ContentValues().apply { putNull("last_epg_reload_at") },
        "id = ?",
        arrayOf(playlistId.toString()),
    )

    /**
     * Records a finished EPG reload, which keeps the row out of getDueForCustomEpgReload until the
     * interval has passed.
     */
    fun markEpgReloaded(
        playlistId: Int,
        reloadedAt: Long = System.currentTimeMillis(),
    ): Int = db.update(
        "playlist",
        ContentValues().apply { put("last_epg_reload_at", reloadedAt) },
        "id = ?",
        arrayOf(playlistId.toString()),
    )

    fun updateEpgConfiguration(
        playlistId: Int,
        source: String,
        url: String?,
    ): Int {
        // Rejects any source other than the three listed values with IllegalArgumentException,
        // before the database is touched.
        require(source in listOf("none", "xtream_auto", "custom")) { "Unsupported EPG source" }
        val normalizedUrl = url?.trim()?.takeIf(String::isNotEmpty)
        // Only "custom" needs a URL. The other sources keep whatever normalizedUrl holds.
        require(source != "custom" || !normalizedUrl.isNullOrBlank()) {
            "Custom EPG requires a URL"
        }
        val values = ContentValues().apply {
            put("epg_source", source)
            put("epg_url", normalizedUrl)
            // Any change of configuration clears the reload time, so a custom source is picked up
            // at the next due check.
            putNull("last_epg_reload_at")
        }
        db.beginTransaction()
        return try {
            val updated = db.update("playlist", values, "id = ?", arrayOf(playlistId.toString()))
            // For non-custom sources, this playlist's stored EpgPrograms rows are deleted in the
            // same transaction as the configuration change. For "custom", they stay until the next
            // reload.
            if (source != "custom") {
                db.delete(
                    "EpgPrograms",
                    "playlist_id = ?",
                    arrayOf(playlistId.toString()),
                )
            }
            db.setTransactionSuccessful()
            updated
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Both tokens are lowercased, so stored "abc" matches an oldToken of "ABC", and "Def" is
     * stored as "def". The method returns true only when exactly one playlist row was renamed.
     */
    fun replaceToken(userId: Int, oldToken: String, newToken: String): Boolean {
        require(newToken.isNotBlank()) { "newToken cannot be blank" }
        db.beginTransaction()
        return try {
            val updated = db.update(
                "playlist",
                ContentValues().apply { put("playlist_token", newToken.lowercase(Locale.ROOT)) },
                "user_id = ? AND playlist_token = ?",
                arrayOf(userId.toString(), oldToken.lowercase(Locale.ROOT)),
            )
            // Outbox entries move to the new token only when exactly one playlist matched, so they
            // keep pointing at that playlist.
            if (updated == 1) {
                db.update(
                    "PlaylistSyncOutbox",
                    ContentValues().apply {
                        put("playlist_token", newToken.lowercase(Locale.ROOT))
                    },
                    "user_id = ? AND " +
                        "playlist_token = ?",
                    arrayOf(userId.toString(), oldToken.lowercase(Locale.ROOT)),
                )
            }
            db.setTransactionSuccessful()
            updated == 1
        } finally {
            db.endTransaction()
        }
    }

    fun update(playlist: PlaylistEntity): Int {
        // An id of 0 is rejected before any write, since it cannot name a stored row.
        if (playlist.id == 0) {
            throw IllegalArgumentException("A valid id must be provided for update.")
        }

        var rowsAffected = 0

        db.beginTransaction()
        try {
            // The clearing step also resets this row, but the full write below sets is_default
            // back to 1. Clearing is skipped when userId is null.
            if (playlist.isDefault == 1 && playlist.userId != null) {
                val clearDefaultValues = ContentValues().apply { put("is_default", 0) }
                db.update("playlist", clearDefaultValues, "user_id = ?", arrayOf(playlist.userId.toString()))
            }

            // Every column is overwritten from the entity, including user_id, the token and the
            // sync fields. Callers must pass a fully loaded entity to avoid losing stored values.
            val values = ContentValues().apply {
                put("play_list_name", playlist.playListName)
                put("play_list_url", playlist.playListUrl)
                put("play_list_password", playlist.playListPassword)
                put("url_username", playlist.urlUsername)
                put("url_password", playlist.urlPassword)
                put("url_url", playlist.urlUrl)
                put("is_default", playlist.isDefault)
                put("user_id", playlist.userId)
                put("playlist_type", playlist.playlistType)
                put("last_updated", playlist.lastUpdated)
                put("autoplay_next_episode", if (playlist.autoplayNextEpisode) 1 else 0)
                put("buffer_size", playlist.bufferSize)
                put("parental_lock_enabled", if (playlist.parentalLockEnabled) 1 else 0)

                put("parental_lock_pin", playlist.parentalLockPin)
                put("playlist_token", playlist.playlistToken)
                put("server_revision", playlist.serverRevision)
                put("sync_state", playlist.syncState)
                put("last_synced_at", playlist.lastSyncedAt)
                put("last_reload_at", playlist.lastReloadAt)
                put("epg_url", playlist.epgUrl)
                put("epg_source", playlist.epgSource)
                put("last_epg_reload_at", playlist.lastEpgReloadAt)
            }

            // Returns 0 when no row has this id. Any default clearing above still commits.
            rowsAffected = db.update(
                "playlist",
                values,
                "id = ?",
                arrayOf(playlist.id.toString())
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        return rowsAffected
    }

    /**
     * A single-column write outside a transaction. The affected-row count is discarded.
     */
    fun updateBufferSize(playlistId: Int, bufferSize: Int) {
        val values = ContentValues().apply {
            put("buffer_size", bufferSize)
        }
        db.update(
            "playlist",
            values,
            "id = ?",
            arrayOf(playlistId.toString())
        )
    }


    /**
     * Stores the boolean as 1 or 0, which mapCursorToEntity reads back as true only for 1.
     */
    fun updateAutoplayNext(playlistId: Int, isEnabled: Boolean) {
        val values = ContentValues().apply {
            put("autoplay_next_episode", if (isEnabled) 1 else 0)
        }
        db.update(
            "playlist",
            values,
            "id = ?",
            arrayOf(playlistId.toString())
        )
    }

    // ==================== DELETE OPERATIONS ====================


    fun deleteById(playlistId: Int): Int {
        // Removes only the playlist row and returns the count deleted. This method itself writes
        // nothing to the outbox or to EpgPrograms.
        val selection = "id = ?"
        val selectionArgs = arrayOf(playlistId.toString())
        return db.delete("playlist", selection, selectionArgs)
    }

    // ==================== HELPER OPERATIONS ====================

    private fun mapCursorToEntity(cursor: Cursor): PlaylistEntity {
        // Required columns use getColumnIndexOrThrow, which throws IllegalArgumentException when a
        // column is missing from the cursor. Nullable columns use the helpers below, which return
        // null when the column is missing or its value is NULL.
        return PlaylistEntity(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            playListName = cursor.getString(cursor.getColumnIndexOrThrow("play_list_name")),
            playListUrl = cursor.getStringOrNull("play_list_url"),
            playListPassword = cursor.getStringOrNull("play_list_password"),
            urlUsername = cursor.getStringOrNull("url_username"),
            urlPassword = cursor.getStringOrNull("url_password"),
            urlUrl = cursor.getStringOrNull("url_url"),
            isDefault = cursor.getInt(cursor.getColumnIndexOrThrow("is_default")),
            userId = cursor.getIntOrNull("user_id"),
            playlistType = cursor.getStringOrNull("playlist_type"),
            lastUpdated = cursor.getLongOrNull("last_updated"),

            autoplayNextEpisode = cursor.getInt(cursor.getColumnIndexOrThrow("autoplay_next_episode")) == 1,
            bufferSize = cursor.getInt(cursor.getColumnIndexOrThrow("buffer_size")),
            parentalLockEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("parental_lock_enabled")) == 1,
            parentalLockPin = cursor.getStringOrNull("parental_lock_pin"),
            playlistToken = cursor.getString(cursor.getColumnIndexOrThrow("playlist_token")),
            serverRevision = cursor.getLong(cursor.getColumnIndexOrThrow("server_revision")),
            syncState = cursor.getString(cursor.getColumnIndexOrThrow("sync_state")),
            lastSyncedAt = cursor.getLongOrNull("last_synced_at"),
            lastReloadAt = cursor.getLongOrNull("last_reload_at"),
            epgUrl = cursor.getStringOrNull("epg_url"),
            epgSource = cursor.getString(cursor.getColumnIndexOrThrow("epg_source")),
            lastEpgReloadAt = cursor.getLongOrNull("last_epg_reload_at")
        )
    }

    /**
     * getColumnIndex returns -1 for a missing column, and that case is treated the same as a NULL
     * value.
     */
    private fun Cursor.getStringOrNull(columnName: String): String? {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getString(index) else null
    }
    /**
     * Same missing-or-NULL rule as getStringOrNull, used for user_id.
     */
    private fun Cursor.getIntOrNull(columnName: String): Int? {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getInt(index) else null
    }

    /**
     * Same missing-or-NULL rule, used for the timestamp columns.
     */
    private fun Cursor.getLongOrNull(columnName: String): Long? {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getLong(index) else null
    }

    /**
     * Holds the values read in prepareLegacyPlaylistsForUpgradeSync before any writes. A NULL
     * revision is read as 0 and a NULL sync_state as "".
     */
    data class LegacySyncRow(
        val id: Int,
        val token: String?,
        val serverRevision: Long,
        val syncState: String,
    )
}
