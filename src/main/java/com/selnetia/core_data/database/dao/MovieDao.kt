/*
 * Reads VodStreams rows into MovieEntity objects for one playlist, optionally narrowed to one
 * category. Each query binds its ids as arguments and walks the cursor inside use, so the cursor
 * closes on return or on an exception. It maps rows through mapCursorToEntity, which finds columns
 * by name, so both select lists must name every column it reads. No matching rows yields an empty
 * list.
 */
package com.selnetia.core_data.database.dao

import android.content.Context
import android.database.Cursor
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.MovieEntity

/**
 * DAO for managing VodStreams table operations.
 *
 * Cursor lifecycle is invariably owned by the calling DAO method.
 */
class MovieDao(context: Context) {

    private val dbHelper = DatabaseHelper.getInstance(context)

    /**
     * Name is the only text column turned into an empty string when NULL. last_updated stays null
     * when unset, and the adult flag comes from IsAdult, not is_adult as in LiveStreams.
     */
    private fun mapCursorToEntity(cursor: Cursor): MovieEntity {
        val lastUpdatedIndex = cursor.getColumnIndexOrThrow("last_updated")
        return MovieEntity(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("Id")),
            playListId = cursor.getInt(cursor.getColumnIndexOrThrow("PlaylistId")),
            streamId = cursor.getInt(cursor.getColumnIndexOrThrow("StreamId")),
            name = cursor.getString(cursor.getColumnIndexOrThrow("Name")) ?: "",
            streamIcon = cursor.getString(cursor.getColumnIndexOrThrow("StreamIcon")),
            url = cursor.getString(cursor.getColumnIndexOrThrow("Url")),
            categoryId = cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")),
            rating = cursor.getString(cursor.getColumnIndexOrThrow("Rating")),
            added = cursor.getString(cursor.getColumnIndexOrThrow("Added")),
            containerExtension = cursor.getString(cursor.getColumnIndexOrThrow("ContainerExtension")),
            isAdult = cursor.getInt(cursor.getColumnIndexOrThrow("IsAdult")),
            lastUpdated = if (cursor.isNull(lastUpdatedIndex)) null else cursor.getLong(lastUpdatedIndex)
        )
    }

    /**
     * Returns all movies for [playListId] ordered by name.
     */
    fun getMoviesByPlaylist(playListId: Int): List<MovieEntity> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<MovieEntity>()
        // Sorting by Name happens in SQL, so the list keeps the database's order.
        val selectVodStreamsQuery = "SELECT Id, PlaylistId, StreamId, Name, StreamIcon, Url, " +
                "CategoryId, Rating, Added, ContainerExtension, IsAdult, last_updated " +
                "FROM VodStreams WHERE PlaylistId = ? ORDER BY Name ASC"
        db.rawQuery(
            selectVodStreamsQuery,
            arrayOf(playListId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(mapCursorToEntity(cursor))
            }
        }
        return list
    }

    /**
     * Returns movies for [playListId] filtered by [categoryId], ordered by name.
     */
    fun getMoviesByCategory(playListId: Int, categoryId: String): List<MovieEntity> {
        val db = dbHelper.readableDatabase
        val list = mutableListOf<MovieEntity>()
        // A NULL CategoryId never equals the bound string, so uncategorized movies appear only in
        // getMoviesByPlaylist.
        val selectVodStreamsByCategoryQuery = "SELECT Id, PlaylistId, StreamId, Name, StreamIcon, Url, " +
                "CategoryId, Rating, Added, ContainerExtension, IsAdult, last_updated " +
                "FROM VodStreams WHERE PlaylistId = ? AND CategoryId = ? ORDER BY Name ASC"
        // Arguments follow placeholder order: playlist id, then category id.
        db.rawQuery(
            selectVodStreamsByCategoryQuery,
            arrayOf(playListId.toString(), categoryId)
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Each row is mapped while the cursor is still open.
                list.add(mapCursorToEntity(cursor))
            }
        }
        return list
    }
}
