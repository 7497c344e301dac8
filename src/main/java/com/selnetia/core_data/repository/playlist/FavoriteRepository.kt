/*
 * Adds, looks up and deletes rows in the Favorites table, using the DatabaseHelper singleton for
 * every query. Rows are matched by playlist id, external id and type, so isFavorite and
 * removeFavorite need the same external id that addFavorite stored: the stream id as text, or the
 * channel name when the stream id is not positive.
 */
package com.selnetia.core_data.repository.playlist

import android.content.ContentValues
import android.content.Context
import com.selnetia.core_data.database.DatabaseHelper

class FavoriteRepository(context: Context) {
    private val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)

    fun addFavorite(playlistId: Int, channel: ChannelItem, type: String) {
        val db = dbHelper.writableDatabase
        // For example streamId 0 with name News stores News, while streamId 42 stores 42.
        val externalId = if (channel.streamId > 0) channel.streamId.toString() else channel.name

        val rawCatId = channel.categoryId
        var realCatId = rawCatId

        // The category value may be an id or a name. It is resolved to this playlist's stored
        // CategoryId, searching live categories for type live and movie categories for any other
        // type, and kept as is when nothing matches.
        if (rawCatId != null) {
            val catType = if (type == "live") "live" else "movie"
            val cursor = db.rawQuery(
                "SELECT CategoryId FROM Categories WHERE PlaylistId = ? AND CategoryType = ? AND (CategoryId = ? OR CategoryName = ?) LIMIT 1",
                arrayOf(playlistId.toString(), catType, rawCatId, rawCatId)
            )
            val foundCatId = cursor.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
            realCatId = foundCatId ?: rawCatId
        }

        val values = ContentValues().apply {
            put("playlist_id", playlistId)
            put("external_id", externalId)
            put("type", type)
            put("name", channel.name)
            put("category_id", realCatId)
            put("stream_icon", channel.iconUrl)
            put("url", channel.streamUrl)
            put("added_at", System.currentTimeMillis())
        }
        db.insert("Favorites", null, values)
    }

    fun isFavorite(playlistId: Int, externalId: String, type: String): Boolean {
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery(
            "SELECT id FROM Favorites WHERE playlist_id = ? AND external_id = ? AND type = ?",
            arrayOf(playlistId.toString(), externalId, type)
        )
        val exists = cursor.moveToFirst()
        cursor.close()
        return exists
    }

    fun removeFavorite(playlistId: Int, externalId: String, type: String) {
        val db = dbHelper.writableDatabase
        // Removes every row that matches all three keys.
        db.delete(
            "Favorites",
            "playlist_id = ? AND external_id = ? AND type = ?",
            arrayOf(playlistId.toString(), externalId, type)
        )
    }
}
