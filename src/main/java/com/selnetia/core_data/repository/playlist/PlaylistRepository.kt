/*
 * Manages the logged-in user's playlists in the SQLite database: it lists them, reads details and
 * account info, edits, renames, sets the default, clears content and deletes. Most methods first
 * resolve the user through UserDao and return an empty, false, null or 0 result when nobody is
 * logged in. Edits run in one transaction that changes the playlist row and, through
 * queueMetadataUpdate, records a CREATE or UPDATE in PlaylistSyncOutbox keyed by the row's
 * playlist_token, setting sync_state to match. Deletion replaces queued outbox rows with a DELETE
 * and removes the content rows. captureMutationIdentity builds the identity payload that
 * markPendingUpdate accepts as expectedPayload.
 */
package com.selnetia.core_data.repository.playlist

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.database.models.User

/**
 * DAOs are created anew inside each method rather than held as fields, so the only state kept is
 * the Context and the lazily resolved helper.
 */
class PlaylistRepository(private val context: Context) {

    /**
     * Resolved on first access, so constructing the repository does not touch the database.
     */
    private val dbHelper by lazy { DatabaseHelper.getInstance(context) }
    private fun readableDb(): SQLiteDatabase = dbHelper.readableDatabase
    private fun writableDb(): SQLiteDatabase = dbHelper.writableDatabase

    // ---------- Queries for list ----------
    fun loadAll(): List<PlaylistItem> {
        // With no logged-in user the list is empty rather than null.
        val userId = UserDao(context).getLoggedInUser()?.id ?: return emptyList()

        // The correlated subquery takes ExpDate from the newest XcApiAccounts row (highest rowid)
        // for this playlist and user, so several account rows still give one list row. Rows marked
        // pending_delete are hidden. Ordering puts the default first, then the most recently
        // updated, with ties broken by descending id.
        val sql = """
            SELECT 
                id,
                play_list_name,
                playlist_type,
                is_default,
                last_updated,
                (SELECT ExpDate
                   FROM XcApiAccounts
                  WHERE PlaylistId = playlist.id
                    AND UserId     = playlist.user_id
               ORDER BY rowid DESC LIMIT 1) AS exp_date
            FROM playlist
            WHERE user_id = ?
              AND sync_state <> 'pending_delete'
            ORDER BY is_default DESC, last_updated DESC, id DESC
        """.trimIndent()

        val out = arrayListOf<PlaylistItem>()
        // Indexes follow the SELECT order; nullable columns are checked with isNull first, so a
        // SQL NULL becomes null instead of 0 or an empty value.
        dbHelper.readableDatabase.rawQuery(sql, arrayOf(userId.toString())).use { c ->
            while (c.moveToNext()) {
                out += PlaylistItem(
                    id = c.getInt(0),
                    name = c.getString(1),
                    type = if (!c.isNull(2)) c.getString(2) else null,
                    isDefault = c.getInt(3) == 1,
                    lastUpdated = if (!c.isNull(4)) c.getLong(4) else null,
                    expDateSec = if (!c.isNull(5)) c.getLong(5) else null
                )
            }
        }
        return out
    }

    fun getPlaylistQuota(): PlaylistQuota? {
        val userId = UserDao(context).getLoggedInUser()?.id ?: return null
        // Whatever PlaylistQuotaStore holds for this user id is returned unchanged.
        return PlaylistQuotaStore(context).load(userId)
    }

    fun getPlaylist(playlistId: Int): PlaylistEntity? {
        return PlaylistDao(context).getById(playlistId)
    }

    /**
     * Takes the newest account row by rowid. Because of SELECT *, fields are read by name through
     * the null-tolerant readers, so an absent column yields null instead of an exception.
     */
    fun getXcAccountInfo(playlistId: Int): XcAccountInfo? {
        dbHelper.readableDatabase.rawQuery(
            "SELECT * FROM XcApiAccounts WHERE PlaylistId = ? ORDER BY rowid DESC LIMIT 1",
            arrayOf(playlistId.toString())
        ).use { c ->
            if (!c.moveToFirst()) return null

            val username = getStringOrNull(c, "Username")
            val status = getStringOrNull(c, "Status")
            // True only for exactly 1; NULL, an absent column or 0 all give false.
            val isTrial = getIntOrNull(c, "IsTrial") == 1
            val createdAt = getLongOrNull(c, "CreatedAt")
            val expDate = getLongOrNull(c, "ExpDate")
            val maxConnections = getIntOrNull(c, "MaxConnections")

            return XcAccountInfo(
                username,
                status,
                isTrial,
                createdAt,
                expDate,
                maxConnections
            )
        }
    }

    fun getDetails(id: Int): PlaylistDetails? {
        // The user_id filter means an id owned by another user returns null, the same as a missing
        // id.
        val userId = UserDao(context).getLoggedInUser()?.id ?: return null

        // COALESCE makes a NULL playlist_type read back as 'm3u', so type is never null here.
        val sql = """
        SELECT 
            id,
            COALESCE(playlist_type, 'm3u') as type,
            play_list_name,
            play_list_url,
            url_username,
            url_password,
            url_url
        FROM playlist
        WHERE id = ? AND user_id = ?
        LIMIT 1
    """.trimIndent()

        dbHelper.readableDatabase.rawQuery(sql, arrayOf(id.toString(), userId.toString())).use { c ->
            if (c.moveToFirst()) {
                // url_url is exposed as portalUrl; the url_ fields are filled only for xc rows
                // because update clears them for m3u types.
                return PlaylistDetails(
                    id = c.getInt(0),
                    type = c.getString(1),
                    name = c.getString(2),
                    m3uUrl = if (!c.isNull(3)) c.getString(3) else null,
                    username = if (!c.isNull(4)) c.getString(4) else null,
                    password = if (!c.isNull(5)) c.getString(5) else null,
                    portalUrl = if (!c.isNull(6)) c.getString(6) else null
                )
            }
        }
        return null
    }

    fun update(p: PlaylistDetails): Boolean {
        val userId = UserDao(context).getLoggedInUser()?.id ?: return false
        // Snapshot taken before the write, so the identity recorded in the outbox describes the
        // playlist as it was before this edit.
        val currentEntity = PlaylistDao(context).getById(p.id) ?: return false
        val db = dbHelper.writableDatabase
        val cv = ContentValues()

        val name = p.name.trim()
        // A name that is blank after trimming is rejected before anything is written.
        if (name.isEmpty()) return false
        val now = System.currentTimeMillis()
        cv.put("play_list_name", name)
        // Example: " Xtream Codes " trims and lowercases to "xtream codes" and becomes "xc"; "M3U
        // Plus" becomes "m3u_plus". An unrecognised type returns false without writing.
        val normalizedType = when (p.type.trim().lowercase()) {
            "xc", "xtream", "xtream codes", "xtream-codes", "xtream_codes", "xtreamcodes" -> "xc"
            "m3u" -> "m3u"
            "m3u_plus", "m3u plus", "m3u-plus", "m3uplus" -> "m3u_plus"
            else -> return false
        }
        cv.put("playlist_type", normalizedType)
        cv.put("last_updated", now)

        // Each type stores its own fields and nulls the other set, so a row never keeps both a
        // play_list_url and XC credentials.
        when (normalizedType) {
            "xc" -> {
                val u = p.username?.trim().orEmpty()
                val pw = p.password?.trim().orEmpty()
                val portal = p.portalUrl?.trim().orEmpty()
                // All three XC fields are required; any one missing or blank aborts with false.
                if (u.isEmpty() || pw.isEmpty() || portal.isEmpty()) return false
                cv.put("url_username", u); cv.put("url_password", pw); cv.put("url_url", portal)
                cv.putNull("play_list_url")
            }
            else -> { // "m3u" or "m3u_plus"
                val url = p.m3uUrl?.trim().orEmpty()
                if (url.isEmpty()) return false
                cv.put("play_list_url", url)
                cv.putNull("url_username"); cv.putNull("url_password"); cv.putNull("url_url")
            }
        }

        var rows = 0
        // The row update and the outbox entry commit together or not at all. The outbox is touched
        // only when a row matched both id and user.
        db.beginTransaction()
        try {
            rows = db.update(
                "playlist",
                cv,
                "id = ? AND user_id = ?",
                arrayOf(p.id.toString(), userId.toString())
            )
            if (rows > 0) {
                queueMetadataUpdate(db, p.id, userId, currentEntity, null)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Unlike markPendingUpdate, this does not call PlaylistSyncManager.enqueue.
        return rows > 0
    }

    /**
     * Only the name changes; last_updated is left as it was, unlike in update.
     */
    fun rename(playlistId: Int, newNameRaw: String): Boolean {
        val newName = newNameRaw.trim()
        if (newName.isEmpty()) return false
        val userId = UserDao(context).getLoggedInUser()?.id ?: return false
        val currentEntity = PlaylistDao(context).getById(playlistId) ?: return false

        val db = dbHelper.writableDatabase
        val cv = ContentValues().apply { put("play_list_name", newName) }
        var rows = 0
        db.beginTransaction()
        try {
            rows = db.update(
                "playlist",
                cv,
                "id = ? AND user_id = ?",
                arrayOf(playlistId.toString(), userId.toString())
            )
            if (rows > 0) {
                queueMetadataUpdate(db, playlistId, userId, currentEntity, null)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return rows > 0
    }

    fun setDefault(playlistId: Int): Int {
        val userId = UserDao(context).getLoggedInUser()?.id ?: return 0
        val dao = PlaylistDao(context)
        // Returns setDefaultPlaylist's result directly, or 0 when no user is logged in.
        return dao.setDefaultPlaylist(playlistId, userId)
    }

    fun markPendingUpdate(
        playlistId: Int,
        expectedPayload: PlaylistMutationIdentityPayload? = null
    ): Boolean {
        val userId = UserDao(context).getLoggedInUser()?.id ?: return false
        val db = dbHelper.writableDatabase
        var changed = false
        db.beginTransaction()
        try {
            // getById may return null; then the identity comes only from expectedPayload, and an
            // UPDATE queued without either carries a null payload.
            changed = queueMetadataUpdate(
                db,
                playlistId,
                userId,
                PlaylistDao(context).getById(playlistId),
                expectedPayload
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Sync is scheduled only after endTransaction, once the outbox change is committed, and
        // only when queueMetadataUpdate reported a change.
        if (changed) {
            PlaylistSyncManager.enqueue(context)
        }
        return changed
    }

    fun captureMutationIdentity(playlistId: Int): PlaylistMutationIdentityPayload? {
        val entity = PlaylistDao(context).getById(playlistId) ?: return null
        // Same identity shape that queueMetadataUpdate and deleteInternal build from an entity, so
        // passing it back as expectedPayload matches their format.
        return PlaylistMutationIdentityPayload(
            previousIdentityHash = PlaylistServerIdentity.identityHash(entity),
            previousPlaylistTitle = entity.playListName,
            previousPlaylistType = PlaylistServerIdentity.normalizedType(entity.playlistType)
        )
    }

    fun resetCancelledServerImport(playlistId: Int): Boolean {
        // Returns false with no user or no matching row. A row not in pending_import reports true
        // and changes nothing. Otherwise imported content and the account row are wiped, ready for
        // a fresh import.
        val userId = UserDao(context).getLoggedInUser()?.id ?: return false
        val db = dbHelper.writableDatabase
        var reset = false
        db.beginTransaction()
        try {
            // The early return inside try still runs finally; the transaction ends without being
            // marked successful, and nothing had been written yet.
            val syncState = db.rawQuery(
                "SELECT sync_state FROM playlist WHERE id = ? AND user_id = ? LIMIT 1",
                arrayOf(playlistId.toString(), userId.toString())
            ).use { if (it.moveToFirst()) it.getString(0) else null } ?: return false

            // A row that is no longer pending_import is left untouched.
            if (syncState != "pending_import") {
                reset = true
                db.setTransactionSuccessful()
                return true
            }

            // Same content tables as clearContent plus XcApiAccounts; Favorites are kept, unlike
            // in deleteLocalPlaylistData.
            db.delete("Categories", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("LiveStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("VodStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("SeriesStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("EpgPrograms", "playlist_id = ?", arrayOf(playlistId.toString()))
            db.delete(
                "XcApiAccounts",
                "PlaylistId = ? AND UserId = ?",
                arrayOf(playlistId.toString(), userId.toString())
            )
            db.update(
                "playlist",
                ContentValues().apply {
                    // sync_state is already pending_import here; the update mainly clears both
                    // reload timestamps so the next reload is not skipped as recent.
                    put("sync_state", "pending_import")
                    putNull("last_reload_at")
                    putNull("last_epg_reload_at")
                },
                "id = ? AND user_id = ?",
                arrayOf(playlistId.toString(), userId.toString())
            )
            reset = true
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return reset
    }

    fun getAllLiveChannels(playlistId: Int): List<ChannelItem> {
        val db = dbHelper.readableDatabase
        val out = arrayListOf<ChannelItem>()
        // Sorted by Name. Icon, URL and category are read by name so NULLs become null, and a NULL
        // is_adult counts as not adult.
        val sql = "SELECT Id, StreamId, Name, StreamIcon, Url, CategoryId, is_adult FROM LiveStreams " +
            "WHERE PlaylistId = ? ORDER BY Name ASC"
        db.rawQuery(sql, arrayOf(playlistId.toString())).use { c ->
            while (c.moveToNext()) {
                val id = c.getInt(0)
                val stream = c.getInt(1)
                val name = c.getString(2)
                val icon = getStringOrNull(c, "StreamIcon")
                val url = getStringOrNull(c, "Url")
                val cat = getStringOrNull(c, "CategoryId")
                val isAdult = (getIntOrNull(c, "is_adult") ?: 0) == 1
                out.add(ChannelItem(id, stream, name, icon, url, cat, isAdult))
            }
        }
        return out
    }

    fun getLiveCategories(playlistId: Int): List<CategoryItem> {
        val db = dbHelper.readableDatabase
        val out = arrayListOf<CategoryItem>()
        // Only categories whose CategoryType is exactly 'live' are returned, sorted by name.
        val sql = "SELECT CategoryId, CategoryName FROM Categories " +
            "WHERE PlaylistId = ? AND CategoryType = 'live' ORDER BY CategoryName ASC"
        db.rawQuery(sql, arrayOf(playlistId.toString())).use { c ->
            while (c.moveToNext()) {
                out.add(CategoryItem(c.getString(0), c.getString(1)))
            }
        }
        return out
    }

    fun getLiveChannelsByCategory(playlistId: Int, categoryId: String): List<ChannelItem> {
        val db = dbHelper.readableDatabase
        val out = arrayListOf<ChannelItem>()
        val sql = "SELECT Id, StreamId, Name, StreamIcon, Url, CategoryId, is_adult FROM LiveStreams " +
            "WHERE PlaylistId = ? AND CategoryId = ? ORDER BY Name ASC"
        // categoryId is bound as text, so it must match the stored CategoryId string exactly.
        db.rawQuery(sql, arrayOf(playlistId.toString(), categoryId)).use { c ->
            while (c.moveToNext()) {
                out.add(
                    ChannelItem(
                        dbId = c.getInt(0),
                        streamId = c.getInt(1),
                        name = c.getString(2),
                        iconUrl = getStringOrNull(c, "StreamIcon"),
                        streamUrl = getStringOrNull(c, "Url"),
                        categoryId = getStringOrNull(c, "CategoryId"),
                        isAdult = (getIntOrNull(c, "is_adult") ?: 0) == 1
                    )
                )
            }
        }
        return out
    }

    fun clearContent(playlistId: Int): Boolean {
        // The logged-in user is a gate only; rows are deleted by playlist id alone. The playlist
        // row, XcApiAccounts and Favorites stay, and the result is true whenever the transaction
        // completes.
        UserDao(context).getLoggedInUser()?.id ?: return false
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            db.delete("Categories", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("LiveStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("VodStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("SeriesStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
            db.delete("EpgPrograms", "playlist_id = ?", arrayOf(playlistId.toString()))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return true
    }

    // ---------- delete ----------
    fun delete(playlistId: Int): Boolean = deleteInternal(playlistId, queueServerDelete = true)

    /**
     * Removes the playlist locally and drops any queued outbox rows for its token, but queues no
     * DELETE and schedules no sync.
     */
    fun deleteFromServerSync(playlistId: Int): Boolean =
        deleteInternal(playlistId, queueServerDelete = false)

    private fun deleteInternal(playlistId: Int, queueServerDelete: Boolean): Boolean {
        val userId = UserDao(context).getLoggedInUser()?.id ?: return false
        val entity = PlaylistDao(context).getById(playlistId) ?: return false
        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            var playlistToken: String? = null
            var serverRevision = 0L
            // The empty-string default matches none of the states tested below, so a row with no
            // match falls through to the token check.
            var syncState: String? = ""
            db.rawQuery(
                "SELECT playlist_token, server_revision, sync_state FROM playlist WHERE id = ? AND user_id = ?",
                arrayOf(playlistId.toString(), userId.toString())
            ).use { c ->
                if (c.moveToFirst()) {
                    playlistToken = c.getString(0)
                    serverRevision = c.getLong(1)
                    syncState = c.getString(2)
                }
            }
            // No matching row or a NULL token returns false; the transaction ends unmarked, so
            // nothing is deleted.
            val token = playlistToken ?: return false
            // A playlist still pending_create has its queued rows dropped and gets no DELETE, as
            // does every call from deleteFromServerSync.
            if (!queueServerDelete || syncState == "pending_create") {
                db.delete("PlaylistSyncOutbox", "playlist_token = ?", arrayOf(token))
            } else {
                // A queued UPDATE payload is preferred over one built from the current row,
                // because queueMetadataUpdate keeps the first identity recorded for a pending
                // update, so it describes the playlist before unsynced edits.
                val identityPayloadJson = db.rawQuery(
                    "SELECT payload FROM PlaylistSyncOutbox WHERE playlist_token = ? AND operation = ? LIMIT 1",
                    arrayOf(token, "UPDATE")
                ).use { c -> if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null }
                    ?: Gson().toJson(
                        PlaylistMutationIdentityPayload(
                            PlaylistServerIdentity.identityHash(entity),
                            entity.playListName,
                            PlaylistServerIdentity.normalizedType(entity.playlistType)
                        )
                    )

                // Delete then insert leaves exactly one outbox row per token, replacing any CREATE
                // or UPDATE with the DELETE.
                db.delete("PlaylistSyncOutbox", "playlist_token = ?", arrayOf(token))
                db.insertOrThrow("PlaylistSyncOutbox", null, ContentValues().apply {
                    put("user_id", userId)
                    put("playlist_token", token)
                    put("operation", "DELETE")
                    // The DELETE carries the server_revision read at the start of this transaction
                    // as its expected revision.
                    put("expected_revision", serverRevision)
                    put("payload", identityPayloadJson)
                    put("created_at", System.currentTimeMillis())
                    putNull("last_attempt_at")
                    put("attempt_count", 0)
                    putNull("last_error")
                })
            }
            // Local data is removed in every branch that reaches here, inside the same transaction
            // as the outbox change.
            deleteLocalPlaylistData(db, playlistId, userId)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Sync runs only after the commit, and only for user-initiated deletes.
        if (queueServerDelete) {
            PlaylistSyncManager.enqueue(context)
        }
        return true
    }

    /**
     * Child rows go first and the playlist row last; unlike clearContent, this also removes the
     * account row and Favorites.
     */
    private fun deleteLocalPlaylistData(db: SQLiteDatabase, playlistId: Int, userId: Int) {
        db.delete("Categories", "PlaylistId = ?", arrayOf(playlistId.toString()))
        db.delete("LiveStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
        db.delete("VodStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
        db.delete("SeriesStreams", "PlaylistId = ?", arrayOf(playlistId.toString()))
        db.delete(
            "XcApiAccounts",
            "PlaylistId = ? AND UserId = ?",
            arrayOf(playlistId.toString(), userId.toString())
        )
        db.delete("Favorites", "playlist_id = ?", arrayOf(playlistId.toString()))
        db.delete("EpgPrograms", "playlist_id = ?", arrayOf(playlistId.toString()))
        db.delete(
            "playlist",
            "id = ? AND user_id = ?",
            arrayOf(playlistId.toString(), userId.toString())
        )
    }

    // --- column readers that return null for missing or NULL columns ---
    private fun getStringOrNull(c: Cursor, col: String): String? = try {
        // getColumnIndexOrThrow throws for an absent column and the catch turns it into null; any
        // other read failure also becomes null.
        if (c.isNull(c.getColumnIndexOrThrow(col))) null else c.getString(c.getColumnIndexOrThrow(col))
    } catch (_: Exception) { null }

    private fun getIntOrNull(c: Cursor, col: String): Int? = try {
        if (c.isNull(c.getColumnIndexOrThrow(col))) null else c.getInt(c.getColumnIndexOrThrow(col))
    } catch (_: Exception) { null }

    private fun getLongOrNull(c: Cursor, col: String): Long? = try {
        if (c.isNull(c.getColumnIndexOrThrow(col))) null else c.getLong(c.getColumnIndexOrThrow(col))
    } catch (_: Exception) { null }

    // Marks the playlist for sync and records the change in PlaylistSyncOutbox;
    // returns false when the row has no playlist_token.
    private fun queueMetadataUpdate(
        db: SQLiteDatabase,
        playlistId: Int,
        userId: Int,
        currentEntity: PlaylistEntity?,
        expectedPayload: PlaylistMutationIdentityPayload? = null
    ): Boolean {
        // Defaults for when no row matches; the null token then makes the method return false.
        var playlistToken: String? = null
        var serverRevision = 0L
        var syncState: String? = ""
        db.rawQuery(
            "SELECT playlist_token, server_revision, sync_state FROM playlist WHERE id = ? AND user_id = ?",
            arrayOf(playlistId.toString(), userId.toString())
        ).use { c ->
            if (c.moveToFirst()) {
                playlistToken = c.getString(0)
                serverRevision = c.getLong(1)
                syncState = c.getString(2)
            }
        }

        val token = playlistToken ?: return false
        // A playlist waiting for reconciliation is reported as handled, with no change to its
        // state or the outbox.
        if (syncState == "pending_reconcile") {
            return true
        }
        // Example: pending_create gives CREATE and keeps pending_create; synced, pending_update or
        // NULL give UPDATE and set pending_update.
        val operation = if (syncState == "pending_create") {
            "CREATE"
        } else {
            "UPDATE"
        }
        val stateValue = if (operation == "CREATE") {
            "pending_create"
        } else {
            "pending_update"
        }

        // An UPDATE already queued is kept as is, with its attempt count and created_at. Its
        // payload is filled from expectedPayload only when blank, so the first recorded identity
        // survives repeated edits.
        if (operation == "UPDATE") {
            var existingPayload: String? = null
            val hasExistingUpdate = db.rawQuery(
                "SELECT payload FROM PlaylistSyncOutbox WHERE playlist_token = ? AND operation = ? LIMIT 1",
                arrayOf(token, "UPDATE")
            ).use { c ->
                if (c.moveToFirst()) {
                    existingPayload = if (c.isNull(0)) null else c.getString(0)
                    true
                } else {
                    false
                }
            }
            if (hasExistingUpdate) {
                if (existingPayload.isNullOrBlank() && expectedPayload != null) {
                    db.update(
                        "PlaylistSyncOutbox",
                        ContentValues().apply { put("payload", Gson().toJson(expectedPayload)) },
                        "playlist_token = ? AND operation = ?",
                        arrayOf(token, "UPDATE")
                    )
                }
                db.update(
                    "playlist",
                    ContentValues().apply { put("sync_state", stateValue) },
                    "id = ?",
                    arrayOf(playlistId.toString())
                )
                return true
            }
        }

        // Reached for CREATE, or for an UPDATE with no queued row; the state is set and the outbox
        // row rebuilt below.
        db.update(
            "playlist",
            ContentValues().apply { put("sync_state", stateValue) },
            "id = ?",
            arrayOf(playlistId.toString())
        )

        // An explicit expectedPayload takes priority over the entity snapshot; with neither,
        // identity is null.
        val identity = expectedPayload ?: currentEntity?.let {
            PlaylistMutationIdentityPayload(
                PlaylistServerIdentity.identityHash(it),
                it.playListName,
                PlaylistServerIdentity.normalizedType(it.playlistType)
            )
        }
        // A CREATE never carries a payload, and neither does an UPDATE without an identity.
        val identityPayloadJson =
            if (operation == "UPDATE" && identity != null) {
                Gson().toJson(identity)
            } else {
                null
            }
        // Removing every row for the token first keeps exactly one outbox entry per playlist.
        db.delete("PlaylistSyncOutbox", "playlist_token = ?", arrayOf(token))
        db.insertOrThrow("PlaylistSyncOutbox", null, ContentValues().apply {
            put("user_id", userId)
            put("playlist_token", token)
            put("operation", operation)
            // A CREATE expects revision 0; an UPDATE expects the server_revision read above.
            put("expected_revision", if (operation == "CREATE") 0L else serverRevision)
            put("payload", identityPayloadJson)
            put("created_at", System.currentTimeMillis())
            putNull("last_attempt_at")
            put("attempt_count", 0)
            putNull("last_error")
        })
        return true
    }
}
