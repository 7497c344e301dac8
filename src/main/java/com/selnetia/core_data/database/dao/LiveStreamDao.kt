/*
 * Reads rows of the LiveStreams table into LiveStreamEntity objects for one playlist, optionally
 * narrowed to one category. Both queries select the same sixteen columns, bind their filters as
 * arguments and pass each cursor row to mapCursorToEntity. Because mapping looks columns up by
 * name, a select list missing a mapped column throws at the first row. Each query closes its
 * cursor before returning, and no matching rows gives an empty list.
 */
package com.selnetia.core_data.database.dao

import android.content.Context
import android.database.Cursor
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.LiveStreamEntity

/**
 * DAO for managing LiveStreams table operations.
 *
 * Cursor lifecycle is invariably owned by the calling DAO method.
 */
class LiveStreamDao(context: Context) {

    /**
     * Each query asks this helper for its database at call time rather than keeping one open in a
     * field.
     */
    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Reads the cursor's current row, so the caller must already have moved onto a row. Only
     * last_updated is null-checked, which keeps an unknown time null instead of a number.
     */
    private fun mapCursorToEntity(cursor: Cursor): LiveStreamEntity {
        val lastUpdatedIndex = cursor.getColumnIndexOrThrow("last_updated")
        return LiveStreamEntity(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("Id")),
            playlistId = cursor.getInt(cursor.getColumnIndexOrThrow("PlaylistId")),
            streamId = cursor.getInt(cursor.getColumnIndexOrThrow("StreamId")),
            name = cursor.getString(cursor.getColumnIndexOrThrow("Name")),
            categoryId = cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")),
            epgChannelId = cursor.getString(cursor.getColumnIndexOrThrow("EpgChannelId")),
            streamIcon = cursor.getString(cursor.getColumnIndexOrThrow("StreamIcon")),
            tvArchive = cursor.getInt(cursor.getColumnIndexOrThrow("TvArchive")),
            directSource = cursor.getString(cursor.getColumnIndexOrThrow("DirectSource")),
            added = cursor.getString(cursor.getColumnIndexOrThrow("Added")),
            customSid = cursor.getString(cursor.getColumnIndexOrThrow("CustomSid")),
            num = cursor.getInt(cursor.getColumnIndexOrThrow("Num")),
            type = cursor.getString(cursor.getColumnIndexOrThrow("Type")),
            url = cursor.getString(cursor.getColumnIndexOrThrow("Url")),
            isAdult = cursor.getInt(cursor.getColumnIndexOrThrow("is_adult")),
            lastUpdated = if (cursor.isNull(lastUpdatedIndex)) null else cursor.getLong(lastUpdatedIndex)
        )
    }

    /**
     * Returns all live streams for [playlistId] ordered by name.
     */
    fun getLiveStreamsByPlaylist(playlistId: Int): List<LiveStreamEntity> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<LiveStreamEntity>()
        val selectLiveStreamsQuery = "SELECT Id, PlaylistId, StreamId, Name, CategoryId, EpgChannelId, " +
                "StreamIcon, TvArchive, DirectSource, Added, CustomSid, Num, Type, Url, is_adult, last_updated " +
                "FROM LiveStreams WHERE PlaylistId = ? ORDER BY Name ASC"
        // use closes the cursor even if mapping throws midway through the rows.
        db.rawQuery(
            selectLiveStreamsQuery,
            arrayOf(playlistId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // moveToNext starts before the first row, so each row is mapped exactly once.
                list.add(mapCursorToEntity(cursor))
            }
        }
        return list
    }

    /**
     * Returns live streams for [playlistId] filtered by [categoryId], ordered by name.
     */
    fun getLiveStreamsByCategory(playlistId: Int, categoryId: String): List<LiveStreamEntity> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<LiveStreamEntity>()
        // Both filters must match, and a NULL CategoryId never equals the bound string, so
        // uncategorized streams appear only in getLiveStreamsByPlaylist.
        val selectLiveStreamsByCategoryQuery = "SELECT Id, PlaylistId, StreamId, Name, CategoryId, EpgChannelId, " +
                "StreamIcon, TvArchive, DirectSource, Added, CustomSid, Num, Type, Url, is_adult, last_updated " +
                "FROM LiveStreams WHERE PlaylistId = ? AND CategoryId = ? ORDER BY Name ASC"
        // Arguments follow placeholder order: playlist id first, then category id.
        db.rawQuery(
            selectLiveStreamsByCategoryQuery,
            arrayOf(playlistId.toString(), categoryId)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(mapCursorToEntity(cursor))
            }
        }
        return list
    }
}
