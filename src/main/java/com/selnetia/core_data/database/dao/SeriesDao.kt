/*
 * Reads rows of the SeriesStreams table into SeriesEntity objects for one playlist, optionally
 * narrowed to a single category. Both queries select the same ten columns, pass filter values as
 * bound arguments and sort by Name ascending. Each row goes through one shared mapper, and nothing
 * here writes to the table.
 */
package com.selnetia.core_data.database.dao

import android.content.Context
import android.database.Cursor
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.SeriesEntity

class SeriesDao(context: Context) {

    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Looks up every column by name, so a query that leaves out any of these ten columns fails
     * with IllegalArgumentException; both SELECT lists must keep them.
     */
    private fun mapCursorToEntity(cursor: Cursor): SeriesEntity {
        // Name falls back to an empty string when null. The four nullable fields check isNull
        // first because getLong would read SQL NULL as 0.
        return SeriesEntity(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("Id")),
            playlistId = cursor.getInt(cursor.getColumnIndexOrThrow("PlaylistId")),
            seriesId = cursor.getInt(cursor.getColumnIndexOrThrow("SeriesId")),
            categoryId = cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")),
            name = cursor.getString(cursor.getColumnIndexOrThrow("Name")) ?: "",
            cover = cursor.getString(cursor.getColumnIndexOrThrow("Cover")),
            url = if (cursor.isNull(cursor.getColumnIndexOrThrow("Url"))) null else cursor.getString(cursor.getColumnIndexOrThrow("Url")),
            rating = if (cursor.isNull(cursor.getColumnIndexOrThrow("Rating"))) null else cursor.getString(cursor.getColumnIndexOrThrow("Rating")),
            lastModified = if (cursor.isNull(cursor.getColumnIndexOrThrow("LastModified"))) null else cursor.getLong(cursor.getColumnIndexOrThrow("LastModified")),
            lastUpdated = if (cursor.isNull(cursor.getColumnIndexOrThrow("last_updated"))) null else cursor.getLong(cursor.getColumnIndexOrThrow("last_updated"))
        )
    }

    fun getSeriesByCategory(playlistId: Int, categoryId: String): List<SeriesEntity> {
        val db = dbHelper.readableDatabase
        val results = mutableListOf<SeriesEntity>()
        val cursor = db.rawQuery(
            "SELECT Id, PlaylistId, SeriesId, CategoryId, Name, Cover, Url, Rating, LastModified, last_updated " +
                "FROM SeriesStreams WHERE PlaylistId = ? AND CategoryId = ? ORDER BY Name ASC",
            arrayOf(playlistId.toString(), categoryId)
        )
        // use closes the cursor even if mapping throws; no matching rows gives an empty list.
        cursor.use {
            while (it.moveToNext()) {
                results.add(mapCursorToEntity(it))
            }
        }
        return results
    }

    /**
     * Same query as getSeriesByCategory without the category filter, so it returns every series of
     * the playlist.
     */
    fun getSeriesByPlaylist(playlistId: Int): List<SeriesEntity> {
        val db = dbHelper.readableDatabase
        val results = mutableListOf<SeriesEntity>()
        val cursor = db.rawQuery(
            "SELECT Id, PlaylistId, SeriesId, CategoryId, Name, Cover, Url, Rating, LastModified, last_updated " +
                "FROM SeriesStreams WHERE PlaylistId = ? ORDER BY Name ASC",
            arrayOf(playlistId.toString())
        )
        cursor.use {
            while (it.moveToNext()) {
                results.add(mapCursorToEntity(it))
            }
        }
        return results
    }
}
