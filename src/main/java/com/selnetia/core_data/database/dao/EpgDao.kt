/*
 * Stores and queries program guide rows in EpgPrograms, per playlist. An import writes its rows
 * through upsertBatch, all stamped with one importedAt value. It then calls either
 * finishSuccessfulImport, which drops rows from other imports or outside the kept time window and
 * records the reload time, or discardFailedImport, which drops only that import's rows. Programs
 * reach a stream by matching channel_id to the trimmed LiveStreams.EpgChannelId, ignoring case.
 */
package com.selnetia.core_data.database.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteStatement
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.models.EpgProgramEntity
import java.util.Locale

class EpgDao(context: Context) {
	private val dbHelper: DatabaseHelper = DatabaseHelper.getInstance(context)

	fun upsertBatch(programs: List<EpgProgramEntity>) {
		// An empty list returns before any transaction is opened.
		if (programs.isEmpty()) return
		val db = dbHelper.writableDatabase
		// setTransactionSuccessful is reached only after every insert succeeds, so an exception on
		// any row rolls back the whole batch at endTransaction.
		db.beginTransaction()
		try {
			// A row that conflicts with a uniqueness constraint on EpgPrograms replaces the stored
			// row instead of aborting the batch.
			val sql = """
				INSERT OR REPLACE INTO EpgPrograms(
					playlist_id, channel_id, start_at, end_at,
					title, description, imported_at
				) VALUES (?, ?, ?, ?, ?, ?, ?)
			""".trimIndent()
			// The statement is compiled once and rebound for each program; clearBindings runs
			// first on every row.
			val stmt = db.compileStatement(sql)
			try {
				for (p in programs) {
					stmt.clearBindings()
					stmt.bindLong(1, p.playlistId.toLong())
					stmt.bindString(2, p.channelId)
					stmt.bindLong(3, p.startAt)
					stmt.bindLong(4, p.endAt)
					stmt.bindString(5, p.title)
					bindNullableString(stmt, 6, p.description)
					stmt.bindLong(7, p.importedAt)
					stmt.executeInsert()
				}
			} finally {
				stmt.close()
			}
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}

	fun finishSuccessfulImport(
		playlistId: Int,
		importedAt: Long,
		retentionStartAt: Long,
		horizonAt: Long
	) {
		val db = dbHelper.writableDatabase
		db.beginTransaction()
		try {
			// Example with importedAt 1000, retentionStartAt 500, horizonAt 2000: rows imported at
			// 900, ending at 400 or starting at 2100 are deleted, while a row imported at 1000
			// running from 600 to 700 stays.
			db.delete(
				"EpgPrograms",
				"playlist_id = ? AND (imported_at <> ? OR end_at < ? OR start_at > ?)",
				arrayOf(
					playlistId.toString(),
					importedAt.toString(),
					retentionStartAt.toString(),
					horizonAt.toString()
				)
			)
			val cv = ContentValues().apply {
				put("last_epg_reload_at", importedAt)
			}
			// The reload time is written in the same transaction, so it is stored only together
			// with the cleanup.
			db.update("playlist", cv, "id = ?", arrayOf(playlistId.toString()))
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}

	fun deleteForPlaylist(playlistId: Int): Int {
		val db = dbHelper.writableDatabase
		return db.delete("EpgPrograms", "playlist_id = ?", arrayOf(playlistId.toString()))
	}

	/**
	 * Rows from earlier imports have a different imported_at and are kept.
	 */
	fun discardFailedImport(playlistId: Int, importedAt: Long): Int {
		val db = dbHelper.writableDatabase
		return db.delete(
			"EpgPrograms",
			"playlist_id = ? AND imported_at = ?",
			arrayOf(playlistId.toString(), importedAt.toString())
		)
	}

	fun getMappedChannelIds(playlistId: Int): Set<String> {
		val db = dbHelper.readableDatabase
		val ids = mutableSetOf<String>()
		db.rawQuery(
			"""
				SELECT DISTINCT EpgChannelId
				FROM LiveStreams
				WHERE PlaylistId = ?
					AND EpgChannelId IS NOT NULL
					AND trim(EpgChannelId) <> ''
			""".trimIndent(),
			arrayOf(playlistId.toString())
		).use { cursor ->
			while (cursor.moveToNext()) {
				// The IS NOT NULL filter makes getString non-null here; values are not trimmed, so
				// ids that differ only by surrounding spaces are separate entries.
				val channelId: String = cursor.getString(0)
				ids.add(channelId)
			}
		}
		return ids
	}

	/**
	 * When two raw ids normalize to the same key, associateBy keeps the last one.
	 */
	fun getMappedChannelIdLookup(playlistId: Int): Map<String, String> =
		getMappedChannelIds(playlistId).associateBy { normalizeChannelId(it) }

	fun getProgramsForStream(
		playlistId: Int,
		streamId: Int,
		limit: Int
	): List<EpgProgramEntity> {
		// Only programs ending at or after now are returned, so one that is still running is
		// included.
		val now = System.currentTimeMillis()
		val db = dbHelper.readableDatabase
		val rows = mutableListOf<EpgProgramEntity>()
		// The limit is clamped, so 0 becomes 1 and 500 becomes 200.
		db.rawQuery(
			"""
				SELECT e.playlist_id, e.channel_id, e.start_at, e.end_at, e.title, e.description, e.imported_at
				FROM EpgPrograms e
				INNER JOIN LiveStreams l
					ON l.PlaylistId = e.playlist_id
				   AND trim(l.EpgChannelId) = e.channel_id COLLATE NOCASE
				WHERE e.playlist_id = ? AND l.StreamId = ? AND e.end_at >= ?
				ORDER BY e.start_at ASC
				LIMIT ?
			""".trimIndent(),
			arrayOf(
				playlistId.toString(),
				streamId.toString(),
				now.toString(),
				limit.coerceIn(1, 200).toString()
			)
		).use { cursor ->
			while (cursor.moveToNext()) {
				rows.add(
					EpgProgramEntity(
						playlistId = cursor.getInt(0),
						channelId = cursor.getString(1),
						startAt = cursor.getLong(2),
						endAt = cursor.getLong(3),
						title = cursor.getString(4),
						description = if (cursor.isNull(5)) null else cursor.getString(5),
						importedAt = cursor.getLong(6)
					)
				)
			}
		}
		return rows
	}

	private fun bindNullableString(stmt: SQLiteStatement, index: Int, value: String?) {
		if (value == null) {
			stmt.bindNull(index)
		} else {
			stmt.bindString(index, value)
		}
	}

	companion object {
		/**
		 * Locale.ROOT keeps the result the same on any device locale; " Ch.One " becomes "ch.one".
		 */
		fun normalizeChannelId(channelId: String): String =
			channelId.trim().lowercase(Locale.ROOT)
	}
}
