/*
 * Stores and reads favorite entries in the Favorites table, each scoped by a playlist id and a
 * type string such as live, movie or series. Inserts, deletes and lookups take a playlist id, an
 * external id and a type. The detail queries join favorites to the LiveStreams or VodStreams rows
 * of the same playlist to pick up the stream row id and the adult flag. After a playlist's stream
 * tables are reloaded, reconcilePlaylistFavorites rewrites the stored name, category, icon and url
 * from the matching stream rows, and for non-xc providers also the external id, so the read
 * methods return current data.
 */
package com.selnetia.core_data.database.dao

import android.content.ContentValues
import android.content.Context
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.FavoriteEntity

class FavoriteDao(context: Context) {

    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails; the id column is not put, so
     * FavoriteEntity.id has no effect here.
     */
    fun insertFavorite(favorite: FavoriteEntity): Long {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("playlist_id", favorite.playlistId)
            put("external_id", favorite.externalId)
            put("type", favorite.type)
            put("name", favorite.name)
            put("category_id", favorite.categoryId)
            put("stream_icon", favorite.streamIcon)
            put("url", favorite.url)
            put("added_at", favorite.addedAt)
        }
        return db.insert("Favorites", null, values)
    }

    /**
     * Removes every row matching all three keys and returns how many were deleted, which is 0 when
     * the item was not a favorite.
     */
    fun deleteFavorite(playlistId: Int, externalId: String, type: String): Int {
        val db = dbHelper.writableDatabase
        return db.delete("Favorites", "playlist_id = ? AND external_id = ? AND type = ?",
            arrayOf(playlistId.toString(), externalId, type))
    }

    fun isFavorite(playlistId: Int, externalId: String, type: String): Boolean {
        val db = dbHelper.readableDatabase
        val cursor = db.query("Favorites", arrayOf("id"),
            "playlist_id = ? AND external_id = ? AND type = ?",
            arrayOf(playlistId.toString(), externalId, type), null, null, null)
        // Only the id column is fetched because the answer depends on the row count alone; use
        // closes the cursor before returning.
        val exists = cursor.use { it.count > 0 }
        return exists
    }

    /**
     * Newest favorites come first because of added_at DESC; the null projection fetches every
     * column, which mapCursorToList needs.
     */
    fun getFavoritesByType(playlistId: Int, type: String): List<FavoriteEntity> {
        val db = dbHelper.readableDatabase
        val cursor = db.query("Favorites", null,
            "playlist_id = ? AND type = ?",
            arrayOf(playlistId.toString(), type),
            null, null, "added_at DESC")
        return cursor.use { mapCursorToList(it) }
    }

    /**
     * A favorite matches a LiveStreams row of the same playlist when its external id equals
     * StreamId read as text or its name equals the stream Name; LEFT JOIN keeps favorites with no
     * match, and GROUP BY f.id returns one row per favorite even when several streams match.
     */
    fun getLiveFavoritesWithDetails(playlistId: Int): List<FavoriteWithDetails> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<FavoriteWithDetails>()
        val query = "SELECT l.Id, f.external_id, f.name, f.category_id, f.stream_icon, f.url, l.is_adult \n" +
                   "FROM Favorites f\n" +
                   "LEFT JOIN LiveStreams l ON f.playlist_id = l.PlaylistId \n" +
                   "    AND (f.external_id = CAST(l.StreamId AS TEXT) OR f.name = l.Name)\n" +
                   "WHERE f.playlist_id = ? AND f.type = 'live' \n" +
                   "GROUP BY f.id\n" +
                   "ORDER BY f.added_at DESC"
        val cursor = db.rawQuery(query, arrayOf(playlistId.toString()))
        cursor.use {
            while (it.moveToNext()) {
                // With no matching stream, l.Id and l.is_adult are NULL, which getInt reads as 0,
                // so dbId becomes 0 and isAdult becomes false.
                list.add(FavoriteWithDetails(
                    dbId = it.getInt(0),
                    externalId = it.getString(1),
                    name = it.getString(2),
                    categoryId = it.getString(3),
                    streamIcon = it.getString(4),
                    url = it.getString(5),
                    isAdult = it.getInt(6) == 1
                ))
            }
        }
        return list
    }

    /**
     * Uses the same matching as the live query but against VodStreams, and also returns Rating and
     * Added as strings; columns 7 and 8 come back null when no stream row matches.
     */
    fun getMovieFavoritesWithDetails(playlistId: Int): List<FavoriteWithDetails> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<FavoriteWithDetails>()
        val query = "SELECT v.Id, f.external_id, f.name, f.category_id, f.stream_icon, f.url, v.IsAdult, v.Rating, v.Added \n" +
                   "FROM Favorites f\n" +
                   "LEFT JOIN VodStreams v ON f.playlist_id = v.PlaylistId \n" +
                   "    AND (f.external_id = CAST(v.StreamId AS TEXT) OR f.name = v.Name)\n" +
                   "WHERE f.playlist_id = ? AND f.type = 'movie' \n" +
                   "GROUP BY f.id\n" +
                   "ORDER BY f.added_at DESC"
        val cursor = db.rawQuery(query, arrayOf(playlistId.toString()))
        cursor.use {
            while (it.moveToNext()) {
                list.add(FavoriteWithDetails(
                    dbId = it.getInt(0),
                    externalId = it.getString(1),
                    name = it.getString(2),
                    categoryId = it.getString(3),
                    streamIcon = it.getString(4),
                    url = it.getString(5),
                    isAdult = it.getInt(6) == 1,
                    rating = it.getString(7),
                    added = it.getString(8)
                ))
            }
        }
        return list
    }

    /**
     * Refreshes the stored details of a playlist's favorites from its stream tables; provider
     * "xc", in any letter case, matches by numeric stream or series id, and every other provider
     * goes through the ranked M3U matching.
     */
    fun reconcilePlaylistFavorites(playlistId: Int, provider: String) {
        val db = dbHelper.writableDatabase
        if (provider.equals("xc", ignoreCase = true)) {
            // The EXISTS guard limits the update to favorites that still have a stream, so a
            // favorite whose stream disappeared keeps its old values instead of being set to NULL;
            // the six arguments bind, in order, the four subqueries, playlist_id and the EXISTS
            // check.
            db.execSQL(
                """
                UPDATE Favorites
                SET name = (SELECT Name FROM LiveStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    category_id = (SELECT CategoryId FROM LiveStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    stream_icon = (SELECT StreamIcon FROM LiveStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    url = (SELECT Url FROM LiveStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1)
                WHERE playlist_id = ? AND type = 'live'
                  AND EXISTS (SELECT 1 FROM LiveStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id)
                """.trimIndent(),
                arrayOf(playlistId, playlistId, playlistId, playlistId, playlistId, playlistId),
            )
            db.execSQL(
                """
                UPDATE Favorites
                SET name = (SELECT Name FROM VodStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    category_id = (SELECT CategoryId FROM VodStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    stream_icon = (SELECT StreamIcon FROM VodStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1),
                    url = (SELECT Url FROM VodStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id LIMIT 1)
                WHERE playlist_id = ? AND type = 'movie'
                  AND EXISTS (SELECT 1 FROM VodStreams WHERE PlaylistId = ? AND CAST(StreamId AS TEXT) = Favorites.external_id)
                """.trimIndent(),
                arrayOf(playlistId, playlistId, playlistId, playlistId, playlistId, playlistId),
            )
            // Series rows are keyed by SeriesId and keep their image in Cover, and CategoryId is
            // cast so category_id is stored as text.
            db.execSQL(
                """
                UPDATE Favorites
                SET name = (SELECT Name FROM SeriesStreams WHERE PlaylistId = ? AND CAST(SeriesId AS TEXT) = Favorites.external_id LIMIT 1),
                    category_id = (SELECT CAST(CategoryId AS TEXT) FROM SeriesStreams WHERE PlaylistId = ? AND CAST(SeriesId AS TEXT) = Favorites.external_id LIMIT 1),
                    stream_icon = (SELECT Cover FROM SeriesStreams WHERE PlaylistId = ? AND CAST(SeriesId AS TEXT) = Favorites.external_id LIMIT 1),
                    url = (SELECT Url FROM SeriesStreams WHERE PlaylistId = ? AND CAST(SeriesId AS TEXT) = Favorites.external_id LIMIT 1)
                WHERE playlist_id = ? AND type = 'series'
                  AND EXISTS (SELECT 1 FROM SeriesStreams WHERE PlaylistId = ? AND CAST(SeriesId AS TEXT) = Favorites.external_id)
                """.trimIndent(),
                arrayOf(playlistId, playlistId, playlistId, playlistId, playlistId, playlistId),
            )
            // Returning here keeps xc favorites out of the M3U matching, which can also rewrite
            // external_id.
            return
        }

        // The three types are reconciled independently; only the series table supplies its image
        // from Cover instead of StreamIcon.
        reconcileM3uFavorites(playlistId, type = "live", tableName = "LiveStreams", iconColumn = "StreamIcon")
        reconcileM3uFavorites(playlistId, type = "movie", tableName = "VodStreams", iconColumn = "StreamIcon")
        reconcileM3uFavorites(playlistId, type = "series", tableName = "SeriesStreams", iconColumn = "Cover")
    }

    // Re-links favorites of the given type to the best matching row (by id, then url, then name) of the table.
    private fun reconcileM3uFavorites(
        playlistId: Int,
        type: String,
        tableName: String,
        iconColumn: String,
    ) {
        val db = dbHelper.writableDatabase
        // tableName and iconColumn are spliced into the SQL text because identifiers cannot be
        // bound as ?, so they must be plain table and column names. SQLite evaluates every SET
        // expression against the row's old values, and each subquery repeats the same filter and
        // ranking. For example, a favorite with external_id 42 whose stream now has Id 57 but the
        // same Url gets rank 1 and takes external_id 57, while one matched only by name gets rank
        // 2. The eight arguments bind five subquery playlist ids, then playlist_id and type, then
        // the EXISTS playlist id.
        db.execSQL(
            """
            UPDATE Favorites
            SET external_id = (
                    SELECT CAST(Id AS TEXT) FROM $tableName
                    WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
                    ORDER BY CASE WHEN CAST(Id AS TEXT) = Favorites.external_id THEN 0 WHEN Url = Favorites.url THEN 1 ELSE 2 END
                    LIMIT 1
                ),
                name = (
                    SELECT Name FROM $tableName
                    WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
                    ORDER BY CASE WHEN CAST(Id AS TEXT) = Favorites.external_id THEN 0 WHEN Url = Favorites.url THEN 1 ELSE 2 END
                    LIMIT 1
                ),
                category_id = (
                    SELECT CAST(CategoryId AS TEXT) FROM $tableName
                    WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
                    ORDER BY CASE WHEN CAST(Id AS TEXT) = Favorites.external_id THEN 0 WHEN Url = Favorites.url THEN 1 ELSE 2 END
                    LIMIT 1
                ),
                stream_icon = (
                    SELECT $iconColumn FROM $tableName
                    WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
                    ORDER BY CASE WHEN CAST(Id AS TEXT) = Favorites.external_id THEN 0 WHEN Url = Favorites.url THEN 1 ELSE 2 END
                    LIMIT 1
                ),
                url = (
                    SELECT Url FROM $tableName
                    WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
                    ORDER BY CASE WHEN CAST(Id AS TEXT) = Favorites.external_id THEN 0 WHEN Url = Favorites.url THEN 1 ELSE 2 END
                    LIMIT 1
                )
            WHERE playlist_id = ? AND type = ?
              AND EXISTS (
                  SELECT 1 FROM $tableName
                  WHERE PlaylistId = ? AND (CAST(Id AS TEXT) = Favorites.external_id OR Name = Favorites.external_id OR Name = Favorites.name OR Url = Favorites.url)
              )
            """.trimIndent(),
            arrayOf(playlistId, playlistId, playlistId, playlistId, playlistId, playlistId, type, playlistId),
        )
    }

    /**
     * Reads columns by name, so the cursor must contain every Favorites column listed here or
     * getColumnIndexOrThrow throws; the cursor is left open for the caller to close.
     */
    private fun mapCursorToList(cursor: android.database.Cursor): List<FavoriteEntity> {
        val list = mutableListOf<FavoriteEntity>()
        while (cursor.moveToNext()) {
            list.add(
                FavoriteEntity(
                    id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    playlistId = cursor.getInt(cursor.getColumnIndexOrThrow("playlist_id")),
                    externalId = cursor.getString(cursor.getColumnIndexOrThrow("external_id")),
                    type = cursor.getString(cursor.getColumnIndexOrThrow("type")),
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    categoryId = cursor.getString(cursor.getColumnIndexOrThrow("category_id")),
                    streamIcon = cursor.getString(cursor.getColumnIndexOrThrow("stream_icon")),
                    url = cursor.getString(cursor.getColumnIndexOrThrow("url")),
                    addedAt = cursor.getLong(cursor.getColumnIndexOrThrow("added_at"))
                )
            )
        }
        return list
    }
}
