package com.selnetia.core_data.repository.playlist

import android.content.Context
import android.util.Log
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.epg.XmlTvEpgRepository
import com.selnetia.core_data.repository.m3u.M3UImportRepository
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Background runner for due playlist reloads and requested EPG imports. It only touches
 * playlists that belong to the currently logged-in user.
 */
object PlaylistAutoReloadManager {

    private const val TAG = "PlaylistAutoReload"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Insertion-ordered set: a repeated playlist id is queued once, and ids are served in
     * first-request order.
     */
    private val requestedEpg = LinkedHashSet<Int>()

    private var activeJob: Job? = null

    private var reloadJob: Job? = null

    /**
     * Reloads, in the background, the logged-in user's playlists that [PlaylistReloadPolicy] finds
     * due, from their M3U URL or Xtream portal; each import marks the playlist reloaded and queues
     * its custom EPG. Custom EPGs due on their own are queued too. A call while a reload runs is
     * dropped, since that run already covers every due playlist.
     */
    @Synchronized
    fun enqueue(context: Context) {
        if (reloadJob?.isActive == true) return
        val appContext = context.applicationContext
        reloadJob = scope.launch {
            val userId = UserDao(appContext).loggedInUser?.id ?: return@launch
            val playlistDao = PlaylistDao(appContext)
            val now = System.currentTimeMillis()
            for (playlist in playlistDao.getDueForReload(userId, now, PlaylistReloadPolicy.INTERVAL_MS)) {
                if (!isActive || !isSameUserLoggedIn(appContext, userId)) return@launch
                try {
                    reload(appContext, playlist, userId)
                } catch (t: CancellationException) {
                    throw t
                } catch (error: Exception) {
                    // A failed reload, an expired Xtream account among them, leaves the playlist
                    // due, so the next start tries it again.
                    Log.e(TAG, "Reload failed for playlist ${playlist.id}", error)
                }
            }
            playlistDao.getDueForCustomEpgReload(userId, now, PlaylistReloadPolicy.INTERVAL_MS)
                .forEach { enqueueCustomEpg(appContext, it.id) }
        }
    }

    private suspend fun reload(context: Context, playlist: PlaylistEntity, userId: Int) {
        if (playlist.playlistType.equals("xc", ignoreCase = true)) {
            XtreamRepository(context).importIntoExistingFromXtreamCredentials(
                playlistId = playlist.id,
                userId = userId,
                username = requireNotNull(playlist.urlUsername),
                password = requireNotNull(playlist.urlPassword),
                server = requireNotNull(playlist.urlUrl),
                name = playlist.playListName,
            )
        } else {
            val repository = M3UImportRepository(context)
            val (payload, finalUrl) = repository.downloadM3UWithRetry(requireNotNull(playlist.playListUrl)) {}
            repository.importIntoExistingFromRawText(
                playlistId = playlist.id,
                userId = userId,
                displayName = playlist.playListName,
                url = finalUrl,
                payload = requireNotNull(payload) { "Playlist download failed" },
                type = playlist.playlistType,
                epgUrl = playlist.epgUrl,
            ) ?: error("Playlist import failed")
        }
    }

    @Synchronized
    fun enqueueCustomEpg(context: Context, playlistId: Int) {
        if (playlistId <= 0) return
        requestedEpg.add(playlistId)
        startWorkerLocked(context.applicationContext)
    }

    /** Cancels any in-flight playlist reload and worker and waits for them to fully stop. */
    suspend fun cancelAndWait() {
        // The reload stops first so it cannot queue further EPG work for the worker.
        synchronized(this) { reloadJob }?.cancelAndJoin()
        // join returns only after the worker's finally block has run.
        cancelNow().forEach { it.join() }
    }

    /** Cancels the playlist reload and the worker without waiting for their cleanup, and returns their jobs. */
    @Synchronized
    fun cancelNow(): List<Job> {
        val reload = reloadJob
        reload?.cancel()
        reloadJob = null
        requestedEpg.clear()
        val job = activeJob
        job?.cancel()
        activeJob = null
        return listOfNotNull(reload, job)
    }

    @Synchronized
    private fun startWorkerLocked(context: Context) {
        if (activeJob != null || requestedEpg.isEmpty()) return
        // LAZY so activeJob holds this job before its body can run; the ownership checks below
        // compare against it.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val jobHandle = coroutineContext[Job]
            try {
                val user = UserDao(context).loggedInUser
                val userId = user?.id ?: run {
                    clearPendingFor(jobHandle)
                    return@launch
                }
                val playlistDao = PlaylistDao(context)

                while (isActive) {
                    // If another user logs in mid-run, the remaining requests are dropped.
                    if (!isSameUserLoggedIn(context, userId)) {
                        clearPendingFor(jobHandle)
                        break
                    }

                    // Take the next requested playlist only while this worker is still the active one.
                    val playlistId = synchronized(this@PlaylistAutoReloadManager) {
                        if (activeJob == jobHandle && jobHandle != null && jobHandle.isActive) {
                            requestedEpg.firstOrNull()?.also { requestedEpg.remove(it) }
                        } else {
                            null
                        }
                    } ?: break
                    val playlist = playlistDao.getById(playlistId)
                    // Ids that were deleted, belong to another user, or are no longer custom are
                    // skipped silently.
                    if (playlist == null || playlist.userId != userId || playlist.epgSource != "custom") {
                        continue
                    }
                    importCustomEpg(context, playlist)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (error: Exception) {
                clearPendingFor(jobHandle)
                Log.e(TAG, "Requested EPG import failed", error)
            } finally {
                // Only the owning worker releases the slot and restarts, picking up ids queued
                // after the loop ended; after cancelNow activeJob is already null, so nothing
                // restarts.
                synchronized(this@PlaylistAutoReloadManager) {
                    if (activeJob == jobHandle) {
                        activeJob = null
                        startWorkerLocked(context)
                    }
                }
            }
        }
        activeJob = job
        job.start()
    }

    private fun isSameUserLoggedIn(context: Context, userId: Int): Boolean =
        UserDao(context).loggedInUser?.id == userId

    private suspend fun importCustomEpg(context: Context, playlist: PlaylistEntity) {
        if (playlist.epgSource != "custom") return
        val xmltvUrl = playlist.epgUrl?.takeIf { it.isNotBlank() } ?: return
        XmlTvEpgRepository(context).importCustomEpg(playlist.id, xmltvUrl)
            .onSuccess { result ->
                Log.i(
                    TAG,
                    "EPG imported for playlist ${playlist.id}: " +
                        "${result.programmeCount} programmes, ${result.matchedChannelCount} channels",
                )
            }
            .onFailure { error -> Log.e(TAG, "EPG import failed for playlist ${playlist.id}", error) }
    }

    @Synchronized
    private fun clearPendingFor(job: Job?) {
        // A superseded worker must not wipe the queue of the worker that replaced it.
        if (activeJob == job) requestedEpg.clear()
    }
}
