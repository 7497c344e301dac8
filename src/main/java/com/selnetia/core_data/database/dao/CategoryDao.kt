/*
 * Reads category rows from the Categories table through the shared DatabaseHelper instance and
 * turns them into CategoryEntity objects. Both list queries select the same seven columns and pass
 * each row to one private mapper, so a column added to the mapper must be added to both SELECT
 * lists. The name lookup reads a single column by position instead. Every cursor is closed by use,
 * including on the early return.
 */
package com.selnetia.core_data.database.dao

import android.content.Context
import android.database.Cursor
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.CategoryEntity

class CategoryDao(context: Context) {
	private val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)

	/**
	 * Columns are found by name, so a query that lacks any of the seven columns throws
	 * IllegalArgumentException instead of reading a wrong column.
	 */
	private fun mapCursorToEntity(cursor: Cursor): CategoryEntity {
		val id = cursor.getInt(cursor.getColumnIndexOrThrow("Id"))
		val playlistId = cursor.getInt(cursor.getColumnIndexOrThrow("PlaylistId"))
		val categoryId = cursor.getString(cursor.getColumnIndexOrThrow("CategoryId"))
		val categoryType = cursor.getString(cursor.getColumnIndexOrThrow("CategoryType"))
		val categoryName = cursor.getString(cursor.getColumnIndexOrThrow("CategoryName"))
		val parentId = cursor.getInt(cursor.getColumnIndexOrThrow("ParentId"))
		val lastUpdatedIndex = cursor.getColumnIndexOrThrow("last_updated")
		// last_updated is the only column checked for NULL, so a row that was never updated maps
		// to null rather than a number that getLong would produce.
		val lastUpdated = if (cursor.isNull(lastUpdatedIndex)) {
			null
		} else {
			cursor.getLong(lastUpdatedIndex)
		}

		return CategoryEntity(
			id = id,
			playlistId = playlistId,
			categoryId = categoryId,
			categoryType = categoryType,
			categoryName = categoryName,
			parentId = parentId,
			lastUpdated = lastUpdated
		)
	}

	fun getCategoriesByType(playlistId: Int, type: String): List<CategoryEntity> {
		val db = dbHelper.getReadableDatabase()
		val categories = mutableListOf<CategoryEntity>()

		val query = "SELECT Id, PlaylistId, CategoryId, CategoryType, CategoryName, ParentId, last_updated FROM Categories WHERE PlaylistId = ? AND CategoryType = ? ORDER BY CategoryName ASC"
		// Values are bound, not concatenated into the SQL; playlistId 7 is passed as the text "7".
		val cursor = db.rawQuery(query, arrayOf(playlistId.toString(), type))

		cursor.use {
			while (it.moveToNext()) {
				categories.add(mapCursorToEntity(it))
			}
		}
		return categories
	}

	fun getCategoryName(playlistId: Int, categoryId: String): String? {
		val db = dbHelper.getReadableDatabase()
		val query = "SELECT CategoryName FROM Categories WHERE PlaylistId = ? AND CategoryId = ? LIMIT 1"
		val cursor = db.rawQuery(query, arrayOf(playlistId.toString(), categoryId))

		cursor.use {
			// With no matching row, moveToFirst is false and the method returns null; if one
			// playlist holds the same CategoryId twice, LIMIT 1 without ORDER BY fixes no choice
			// of name.
			if (it.moveToFirst()) {
				return it.getString(0)
			}
		}
		return null
	}

	/** The live categories of every playlist, by name; the player's title bar names a category id with them. */
	fun getLiveCategories(): List<CategoryEntity> {
		val db = dbHelper.getReadableDatabase()
		val query = "SELECT Id, PlaylistId, CategoryId, CategoryType, CategoryName, ParentId, last_updated FROM Categories WHERE CategoryType = ? ORDER BY CategoryName ASC"
		// The sequence ends at the first null, which is when moveToNext returns false; toList
		// reads it fully inside use, before the cursor closes.
		return db.rawQuery(query, arrayOf("live")).use { cursor ->
			generateSequence { if (cursor.moveToNext()) mapCursorToEntity(cursor) else null }.toList()
		}
	}
}
