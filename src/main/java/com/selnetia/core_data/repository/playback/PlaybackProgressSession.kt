/*
 * Tracks one media item's playback position and stores it per user and playlist, queuing every
 * database write on one shared background thread so writes run in submission order. open waits for
 * pending writes, builds the storage key and reads the resume position; the player then feeds
 * positions to update, while flush, close, complete or restart force a save or remove the stored
 * row.
 */
package com.selnetia.core_data.repository.playback

import android.content.Context
import android.util.Log
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.PlaybackKey
import com.selnetia.core_data.database.dao.PlaybackProgressDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PlaybackProgressSession private constructor(
    private val dao: PlaybackProgressDao,
    private val key: PlaybackKey?,
    val resumePosition: Long
) {
    @Volatile
    var position: Long = resumePosition
        private set
    private var duration: Long = 0L
    private var completed = false
    private var closed = false
    private var hasPlayed = false
    /**
     * Set when a saved position exists, so early ticks such as 0 against a resume of 60000 cannot
     * overwrite it.
     */
    private var waitingForResume = resumePosition > 0L
    private var waitingForRestart = false
    private var lastSavedAt = 0L

    @Synchronized
    fun update(position: Long, duration: Long) {
        if (closed || position < 0L) return
        // A two-second tolerance: with resumePosition 60000, a tick at 58500 clears the wait while
        // 57000 is dropped.
        if (waitingForResume && position + 2_000L < resumePosition) return
        waitingForResume = false
        // After restart, ticks past two seconds are dropped until the player reports a position
        // near the start, so the old position is not saved again.
        if (waitingForRestart && position > 2_000L) return
        waitingForRestart = false
        // Once completed, only a tick within the first two seconds, such as a replay, reopens
        // tracking; later ticks are ignored.
        if (completed) {
            if (position > 2_000L) return
            completed = false
        }
        this.position = position
        if (duration > 0L) this.duration = duration
        hasPlayed = true
        val now = System.currentTimeMillis()
        // Throttles writes to one every five seconds; restart resets lastSavedAt to 0 so the next
        // accepted tick saves at once.
        if (now - lastSavedAt >= 5_000L) {
            lastSavedAt = now
            enqueueSnapshot()
        }
    }

    @Synchronized
    fun flush() {
        if (!closed) enqueueSnapshot()
    }

    @Synchronized
    fun close() {
        if (closed) return
        enqueueSnapshot()
        closed = true
    }

    @Synchronized
    fun complete() {
        if (closed) return
        completed = true
        position = 0L
        key?.let { storedKey -> enqueue { dao.delete(storedKey) } }
    }

    @Synchronized
    fun restart() {
        if (closed) return
        position = 0L
        completed = false
        waitingForResume = false
        waitingForRestart = true
        hasPlayed = false
        lastSavedAt = 0L
        key?.let { storedKey -> enqueue { dao.delete(storedKey) } }
    }

    private fun enqueueSnapshot() {
        key ?: return
        if (completed) {
            enqueue { dao.delete(key) }
        } else if (hasPlayed && !waitingForResume && position > 0L) {
            val snapshotPosition = position
            val snapshotDuration = duration
            enqueue { dao.save(key, snapshotPosition, snapshotDuration) }
        }
    }

    companion object {
        private val writer: ExecutorService =
            Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, "ExampleAppPlaybackProgress").apply { isDaemon = true }
            }

        private fun enqueue(block: () -> Unit) {
            writer.execute {
                runCatching(block).onFailure { failure ->
                    Log.e("PlaybackProgress", "Progress write failed", failure)
                }
            }
        }

        fun open(
            context: Context,
            mediaType: String,
            mediaId: String,
            categoryId: Int? = null
        ): PlaybackProgressSession {
            val dao = PlaybackProgressDao(context.applicationContext)
            return try {
                // Wait until all queued progress writes have finished before reading.
                writer.submit(Runnable { }).get()
                val userId = UserDao(context).getLoggedInUser()?.id
                val playlistDao = PlaylistDao(context)
                // A positive categoryId is looked up in VodStreams to find its playlist;
                // otherwise, or when that yields no playlist, the user's default playlist is used.
                val selectedPlaylistId = categoryId
                    ?.takeIf { it > 0 }
                    ?.let { selectedCategoryId ->
                        DatabaseHelper.getInstance(context).readableDatabase.rawQuery(
                            "SELECT PlaylistId FROM VodStreams WHERE Id = ?",
                            arrayOf(selectedCategoryId.toString())
                        ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else null }
                    }
                val playlist = selectedPlaylistId
                    ?.let(playlistDao::getById)
                    ?: userId?.let { playlistDao.getDefaultPlaylist(it) }
                // Progress is keyed, and so persisted, only when the playlist belongs to the
                // logged-in user; with a null key every save and delete is skipped.
                val key = if (userId != null && playlist != null && playlist.userId == userId) {
                    PlaybackKey(userId, playlist.id, playlist.playlistToken, mediaType, mediaId)
                } else {
                    null
                }
                PlaybackProgressSession(dao, key, key?.let(dao::getPosition) ?: 0L)
            } catch (exception: Exception) {
                Log.e("PlaybackProgress", "Progress read failed", exception)
                PlaybackProgressSession(dao, null, 0L)
            }
        }
    }
}
