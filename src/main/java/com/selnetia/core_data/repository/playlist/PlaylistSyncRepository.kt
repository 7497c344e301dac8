/*
 * Keeps the logged-in user's local playlist rows and the server's playlist list in step, and
 * offers server-only playlists for import instead of inserting them during a sync. sync runs a
 * fixed sequence on the IO dispatcher: it replays queued outbox operations and fetches the server
 * snapshot. It then matches pending_reconcile rows and broken token mappings to server playlists,
 * and uploads rows the server lacks. It fetches again if tokens moved or uploads happened, writes
 * server metadata into local rows, and prunes server-backed rows missing from a non-empty
 * snapshot. Outcomes that must stop work become SyncStoppedException, with 401 and 403 rethrown
 * out of the per-item loops while other per-item failures are only counted. A per-instance cache
 * of resolved provider types is shared by import, apply and comparison, so repeat lookups for the
 * same key reuse the earlier result.
 */
package com.selnetia.core_data.repository.playlist

import android.content.Context
import com.google.gson.Gson
import com.selnetia.core_data.api.internal.playlist.PlaylistApiClient
import com.selnetia.core_data.api.internal.playlist.PlaylistApiCredentials
import com.selnetia.core_data.api.internal.playlist.PlaylistApiResult
import com.selnetia.core_data.api.internal.playlist.PlaylistCheckRequest
import com.selnetia.core_data.api.internal.playlist.PlaylistCreateRequest
import com.selnetia.core_data.api.internal.playlist.PlaylistDeleteRequest
import com.selnetia.core_data.api.internal.playlist.PlaylistOperationResponse
import com.selnetia.core_data.api.internal.playlist.PlaylistUpdateRequest
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.PlaylistSyncOutboxDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.database.models.PlaylistSyncOutboxEntity
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.XtreamDetector
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Synchronizes local playlists with the server playlist API.
 *
 * Pending outbox operations are sent first, then the server snapshot is applied to the local
 * playlists.
 */
class PlaylistSyncRepository(context: Context) {

    /**
     * Outcome of resolveRemoteProvider: the local type ("xc", "m3u" or "m3u_plus") and, for
     * Xtream, the parsed candidate; type "xc" with a null xtream means the server declared Xtream
     * but its URL was absent or could not be parsed.
     */
    data class ResolvedProvider(
        val type: String,
        val xtream: XtreamCandidate?
    )

    /**
     * Carries the HTTP code (null for local failures such as incomplete metadata), a message and
     * whether a later retry may help; sync turns it into PlaylistSyncResult.Failure with the same
     * three values.
     */
    class SyncStoppedException(
        val httpCode: Int?,
        override val message: String,
        val retryable: Boolean
    ) : Exception(message)

    /**
     * Tallies for outbox processing and uploads; processOutbox replaces its instance through copy,
     * while uploadLocalsMissingOnServer mutates the fold accumulator in place through apply.
     */
    data class OperationCounters(
        var uploaded: Int = 0,
        var downloaded: Int = 0,
        var deletedLocally: Int = 0,
        var serverChanged: Boolean = false,
        var failed: Int = 0
    )

    /**
     * Counts from applyRemoteChanges: rows whose metadata was rewritten, and rows removed because
     * the server marked them deleted.
     */
    data class ApplyCounters(
        var downloaded: Int = 0,
        var deletedLocally: Int = 0
    )

    /**
     * Server list after fetchRemote drops blank-token entries, plus the Boolean returned by
     * playlistQuotaStore.save, or false when the response lacked either quota count.
     */
    data class RemotePlaylistSnapshot(
        val playlists: List<RemotePlaylist>,
        val quotaChanged: Boolean
    )

    /**
     * reconciled and downloaded rise together, once for each pending_reconcile row adopted onto a
     * server token.
     */
    data class ReconcileCounters(
        var reconciled: Int = 0,
        var downloaded: Int = 0
    )

    private val appContext: Context = context.applicationContext
    /**
     * Built lazily, so a sync that returns at the not-logged-in check, and importServerPlaylists,
     * never construct the client.
     */
    private val api: PlaylistApiClient by lazy { PlaylistApiClient(appContext) }
    private val playlistDao = PlaylistDao(appContext)
    private val outboxDao = PlaylistSyncOutboxDao(appContext)
    private val playlistRepository = PlaylistRepository(appContext)
    private val playlistQuotaStore = PlaylistQuotaStore(appContext)
    /**
     * Key is token, revision, type and URL joined with "|", so a new server revision resolves
     * again; entries are never removed while this instance lives.
     */
    private val resolvedProviderCache = LinkedHashMap<String, ResolvedProvider>()
    private val gson = Gson()

    /**
     * Inserts server playlists that are not stored locally yet and returns how many of the given
     * playlists are pending import.
     */
    suspend fun importServerPlaylists(playlists: List<RemotePlaylist>): Int = withPlaylistImportCancellation { imports ->
        val userId = UserDao(appContext).loggedInUser?.id?.toInt() ?: return@withPlaylistImportCancellation 0
        // Counts fresh inserts and rows already sitting in pending_import alike, so the result is
        // how many of these playlists await import, not only how many rows were added now.
        var inserted = 0
        // Deleted entries are skipped and duplicates collapse by lowercased token, keeping the
        // first; for example tokens "AB" and "ab" lead to a single lookup and at most one insert.
        playlists.asSequence()
            .filterNot(RemotePlaylist::isDeleted)
            .distinctBy { it.playlistToken.lowercase() }
            .forEach { remote ->
                imports.ensureActive()
                // Looked up by lowercased token, the same form insertRemoteMetadata stores, so a
                // server token differing only in case finds the existing row.
                val existing = playlistDao.getByToken(remote.playlistToken.lowercase())
                val changed = if (existing != null) {
                    existing.syncState == "pending_import"
                } else {
                    // A null from insertRemoteMetadata (unparsable Xtream details, no URL for a
                    // non-Xtream type, or a failed insert) is not counted.
                    insertRemoteMetadata(userId, remote, imports) != null
                }
                if (changed) inserted += 1
            }
        imports.ensureActive()
        inserted
    }

    /**
     * Returns Skipped without any network call when no user is logged in or no device session is
     * available; otherwise runs the full pipeline, mapping SyncStoppedException and IOException to
     * Failure. Other exception types are not caught here.
     */
    suspend fun sync(): PlaylistSyncResult {
        return withContext(Dispatchers.IO) {
            val userId = UserDao(appContext).loggedInUser?.id?.toInt()
                ?: return@withContext PlaylistSyncResult.Skipped("Not logged in")

            // allowDeviceRegistration is true only when at least one CREATE is queued for this
            // user; with nothing to create, a missing session ends the sync as Skipped.
            val pendingCreates = outboxDao.countPendingCreates(userId)
            val credentials = withContext(Dispatchers.IO) {
                api.getCredentialsForPlaylistSync(allowDeviceRegistration = pendingCreates > 0)
            } ?: return@withContext PlaylistSyncResult.Skipped("No device session")

            try {
                // The outbox runs before the first fetch, so local edits reach the server before
                // its snapshot is read and applied over local rows.
                val operationCounters = processOutbox(userId, credentials)
                val remote = fetchRemote(credentials, userId)
                val reconcileCounters = reconcileLegacy(userId, credentials, remote.playlists)
                // Legacy reconciliation also re-keys rows, so its count joins the repair count
                // when deciding whether to fetch again.
                val repairedTokenCount = repairIdentityMappings(userId, remote.playlists) + reconcileCounters.reconciled
                val uploadCounters = uploadLocalsMissingOnServer(userId, credentials, remote.playlists)
                // A second fetch happens only when tokens were remapped or new server playlists
                // were created, so the apply step sees the revisions the server assigned during
                // this run.
                val createdOnServer =
                    if (repairedTokenCount > 0 || uploadCounters.uploaded > 0) {
                        fetchRemote(credentials, userId)
                    } else {
                        remote
                    }
                val applyCounters = applyRemoteChanges(userId, credentials, createdOnServer.playlists)
                val prunedLocalCount =
                    if (createdOnServer.playlists.isEmpty()) 0 else deleteServerBackedLocalsMissingFromSnapshot(userId, createdOnServer.playlists)
                // Server playlists with no local row are offered for import, not inserted here.
                val locals = playlistDao.getAllForUser(userId)
                // Read after apply and prune, so availableForImport and pendingLocalImports
                // reflect rows deleted or re-keyed during this run.
                val localTokens = locals.mapTo(HashSet()) { it.playlistToken.lowercase() }
                PlaylistSyncResult.Success(
                    PlaylistSyncReport(
                        uploaded = operationCounters.uploaded + uploadCounters.uploaded,
                        downloaded = applyCounters.downloaded + reconcileCounters.downloaded,
                        deletedLocally = operationCounters.deletedLocally + applyCounters.deletedLocally + prunedLocalCount,
                        reconciledLegacy = reconcileCounters.reconciled,
                        availableForImport = createdOnServer.playlists.filter {
                            !it.isDeleted && it.playlistToken.lowercase() !in localTokens
                        },
                        failedOperations = operationCounters.failed + uploadCounters.failed,
                        pendingLocalImports = locals.count { it.syncState == "pending_import" },
                        quotaChanged = createdOnServer.quotaChanged
                    )
                )
            } catch (error: SyncStoppedException) {
                PlaylistSyncResult.Failure(error.httpCode, error.message, error.retryable)
            } catch (error: IOException) {
                // Network errors end the sync as a retryable failure.
                PlaylistSyncResult.Failure(null, error.message ?: "Network error", true)
            }
        }
    }

    /**
     * Creates on the server each local row whose token is absent from the snapshot and that no
     * other flow owns: pending_import, pending_delete and pending_update rows are skipped, as are
     * rows with a server revision unless they are pending_create or pending_reconcile. For example
     * a synced row with serverRevision 3 that the server lacks is skipped here and later pruned by
     * deleteServerBackedLocalsMissingFromSnapshot.
     */
    private suspend fun uploadLocalsMissingOnServer(
        userId: Int,
        credentials: PlaylistApiCredentials,
        remotePlaylists: List<RemotePlaylist>
    ): OperationCounters {
        val remoteTokens = remotePlaylists.mapTo(HashSet()) { it.playlistToken.lowercase() }
        // fold threads one OperationCounters through the rows; every branch returns it, mutated
        // through apply where something is counted.
        return playlistDao.getAllForUser(userId).fold(OperationCounters()) { total, local ->
            when {
                local.playlistToken.lowercase() in remoteTokens -> total
                local.syncState == "pending_import" -> total
                local.syncState == "pending_delete" -> total
                local.syncState == "pending_update" -> total
                local.serverRevision > 0L &&
                    local.syncState != "pending_create" &&
                    local.syncState != "pending_reconcile" -> total
                else -> try {
                    // No outbox item is passed, so on success createLocal itself clears pending
                    // outbox items under the old and any replacement token.
                    createLocal(credentials, userId, local, null, true)
                    total.apply {
                        uploaded += 1
                        serverChanged = true
                    }
                } catch (error: SyncStoppedException) {
                    // Authorization failures abort the whole sync; any other stop, or a network
                    // error, counts one failure and the loop goes on with the next row.
                    if (error.httpCode == 401 || error.httpCode == 403) {
                        throw error
                    }
                    total.apply { failed += 1 }
                } catch (error: IOException) {
                    total.apply { failed += 1 }
                }
            }
        }
    }

    /**
     * Replays queued operations in the order getPending returns them. Per item, a
     * SyncStoppedException other than 401 or 403, or an IOException, adds one failure and moves
     * on, while 401 and 403 abort the sync. CREATE and UPDATE items whose playlist row no longer
     * exists are removed unsent.
     */
    private suspend fun processOutbox(
        userId: Int,
        credentials: PlaylistApiCredentials
    ): OperationCounters {
        var counters = OperationCounters()
        for (item in outboxDao.getPending(userId)) {
            try {
                when (item.operation) {
                    "CREATE" -> {
                        val playlist = playlistDao.getByToken(item.playlistToken)
                        if (playlist == null) {
                            // The row was removed after the CREATE was queued, so there is nothing
                            // to send and the item is dropped without counting.
                            outboxDao.remove(item.id)
                            continue
                        }
                        createLocal(credentials, userId, playlist, item, true)
                        counters = counters.copy(
                            uploaded = counters.uploaded + 1,
                            serverChanged = true
                        )
                    }
                    "UPDATE" -> {
                        val playlist = playlistDao.getByToken(item.playlistToken)
                        if (playlist == null) {
                            outboxDao.remove(item.id)
                            continue
                        }
                        // A row the server never acknowledged (revision below 1) has nothing to
                        // update, so the UPDATE is sent as a create instead.
                        if (playlist.serverRevision < 1L) {
                            createLocal(credentials, userId, playlist, item, true)
                            counters = counters.copy(
                                uploaded = counters.uploaded + 1,
                                serverChanged = true
                            )
                            continue
                        }

                        // Sends the revision stored on the item as the expected one;
                        // toUpdateRequest raises anything below 1 to 1.
                        val response = api.updateAppPlaylist(
                            credentials,
                            playlist.toUpdateRequest(item.expectedRevision)
                        )
                        when (response.httpCode) {
                            in 200..299 -> {
                                // Success must carry a complete playlist; if applyRemoteSnapshot
                                // writes nothing (row not updated or Xtream details unusable) the
                                // item stops as retryable and stays queued.
                                if (!applyRemoteSnapshot(playlist, response.requireOperationPlaylist())) {
                                    throw SyncStoppedException(null, "Incomplete remote playlist metadata", true)
                                }
                                outboxDao.remove(item.id)
                                counters = counters.copy(
                                    uploaded = counters.uploaded + 1,
                                    serverChanged = true
                                )
                            }

                            404 -> {
                                // Rows reaching here already have serverRevision of at least 1, so
                                // only pending_create rows are recreated on 404; any other row is
                                // marked on its outbox item and stops as non-retryable.
                                if (playlist.serverRevision >= 1L && playlist.syncState != "pending_create") {
                                    outboxDao.markAttempt(
                                        item.id,
                                        "Server playlist not found for UPDATE; token mapping requires reconciliation"
                                    )
                                    throw SyncStoppedException(
                                        404,
                                        "Server playlist not found for UPDATE; token mapping requires reconciliation",
                                        false
                                    )
                                }
                                createLocal(credentials, userId, playlist, item, true)
                                counters = counters.copy(
                                    uploaded = counters.uploaded + 1,
                                    serverChanged = true
                                )
                            }

                            // A 409 carrying a server playlist is resent once using that
                            // playlist's revision as the expected one, so local values replace the
                            // server's; a second 409 or other error goes to failPending.
                            409 -> {
                                val serverPlaylist = response.body?.playlist
                                // Without a server copy there is no revision to retry against, so
                                // the item stops as non-retryable.
                                if (serverPlaylist == null) {
                                    throw SyncStoppedException(409, response.operationMessage(), false)
                                }
                                val retry = api.updateAppPlaylist(
                                    credentials,
                                    playlist.toUpdateRequest(serverPlaylist.revision)
                                )
                                when (retry.httpCode) {
                                    in 200..299 -> {
                                        if (!applyRemoteSnapshot(playlist, retry.requireOperationPlaylist())) {
                                            throw SyncStoppedException(null, "Incomplete remote playlist metadata", true)
                                        }
                                        outboxDao.remove(item.id)
                                        counters = counters.copy(
                                            uploaded = counters.uploaded + 1,
                                            serverChanged = true
                                        )
                                    }
                                    404 -> {
                                        outboxDao.markAttempt(item.id, "Server playlist disappeared while retrying UPDATE")
                                        throw SyncStoppedException(404, "Server playlist disappeared while retrying UPDATE", false)
                                    }
                                    // 410 on the retry is handled like a direct 410: the local row
                                    // goes through deleteFromServerSync and the item is counted
                                    // under deletedLocally.
                                    410 -> {
                                        playlistRepository.deleteFromServerSync(playlist.id)
                                        outboxDao.remove(item.id)
                                        counters = counters.copy(deletedLocally = counters.deletedLocally + 1)
                                    }
                                    else -> failPending(item, retry)
                                }
                            }

                            // 410 is treated as the playlist being gone on the server: the local
                            // row goes through deleteFromServerSync, the item is removed, and it
                            // counts under deletedLocally rather than uploaded.
                            410 -> {
                                playlistRepository.deleteFromServerSync(playlist.id)
                                outboxDao.remove(item.id)
                                counters = counters.copy(deletedLocally = counters.deletedLocally + 1)
                            }

                            else -> failPending(item, response)
                        }
                    }

                    "DELETE" -> {
                        // 404 and 410 count as already deleted and fall through to local cleanup;
                        // any other code, or a 2xx whose body lacks success true, calls
                        // failPending, which marks the item and stops it.
                        val response = api.deleteAppPlaylist(
                            credentials,
                            PlaylistDeleteRequest(item.playlistToken)
                        )
                        if (response.httpCode !in 200..299 || response.body?.success != true) {
                            if (response.httpCode != 404 && response.httpCode != 410) {
                                failPending(item, response)
                            }
                        }
                        // Local cleanup runs only once the server delete succeeded or the server
                        // no longer has the playlist; a missing local row is not an error.
                        playlistDao.getByToken(item.playlistToken)?.let {
                            playlistRepository.deleteFromServerSync(it.id)
                        }
                        outboxDao.remove(item.id)
                        // A completed delete counts as an upload, not under deletedLocally.
                        counters = counters.copy(
                            uploaded = counters.uploaded + 1,
                            serverChanged = true
                        )
                    }

                    else -> {
                        // Unknown operation names are recorded on the item and counted as one
                        // failure; with a null code they never abort the whole sync.
                        outboxDao.markAttempt(item.id, "Unsupported outbox operation")
                        throw SyncStoppedException(null, "Unsupported playlist sync operation", false)
                    }
                }
            } catch (error: SyncStoppedException) {
                if (error.httpCode == 401 || error.httpCode == 403) {
                    throw error
                }
                counters = counters.copy(failed = counters.failed + 1)
            } catch (error: IOException) {
                // Network errors mark the item with the exception message and continue with the
                // next item, whereas an IOException from fetchRemote ends the whole sync.
                outboxDao.markAttempt(item.id, error.message)
                counters = counters.copy(failed = counters.failed + 1)
            }
        }
        return counters
    }

    /**
     * Brings local rows in line with the snapshot. Server entries with no local row are skipped;
     * server-deleted entries remove the local row and its outbox items; rows with unpushed local
     * changes keep their values. Other rows are rewritten only when the revision or metadata
     * differs, and the server is told the revision was applied when its deviceLastAppliedRevision
     * lags.
     */
    private suspend fun applyRemoteChanges(
        userId: Int,
        credentials: PlaylistApiCredentials,
        remotePlaylists: List<RemotePlaylist>
    ): ApplyCounters {
        var counters = ApplyCounters()
        remotePlaylists.forEach { remote ->
            val local = playlistDao.getByToken(remote.playlistToken.lowercase()) ?: return@forEach
            if (remote.isDeleted) {
                playlistRepository.deleteFromServerSync(local.id)
                removeOutboxForToken(userId, local.playlistToken)
                counters = counters.copy(deletedLocally = counters.deletedLocally + 1)
                return@forEach
            }
            // Rows with pending local changes are left untouched here, and no applied revision is
            // reported for them.
            if (local.syncState in setOf("pending_create", "pending_update", "pending_delete")) return@forEach
            // Skipping the write needs a known revision, an equal revision and matching metadata;
            // for example local revision 4, remote 4 and equal title, type, identity and EPG
            // counts as applied without a write.
            val metadataMatchesSnapshot = local.serverRevision > 0L &&
                remote.revision == local.serverRevision &&
                !remoteMetadataDiffers(local, remote)
            val applied = if (metadataMatchesSnapshot) {
                true
            } else applyRemoteSnapshot(local, remote).also { changed ->
                if (changed) {
                    counters = counters.copy(downloaded = counters.downloaded + 1)
                }
            }
            // Also reached for rows that already matched, so a lagging deviceLastAppliedRevision
            // (null counts as 0) is caught up; a write that failed (applied false) is never
            // acknowledged.
            if (applied && (remote.deviceLastAppliedRevision ?: 0L) < remote.revision) {
                markApplied(credentials, remote.playlistToken, remote.revision)
            }
        }
        return counters
    }

    /**
     * Adopts server tokens for pending_reconcile rows by identity hash. A pair is taken only when
     * exactly one pending row and exactly one unclaimed, non-deleted server playlist share a
     * non-null hash; ambiguous or unmatched rows stay pending for a later sync.
     */
    private suspend fun reconcileLegacy(
        userId: Int,
        credentials: PlaylistApiCredentials,
        remotePlaylists: List<RemotePlaylist>
    ): ReconcileCounters {
        val pendingLocals = playlistDao.getAllForUser(userId).filter {
            it.syncState == "pending_reconcile"
        }
        if (pendingLocals.isEmpty()) return ReconcileCounters()

        // Built from all local rows, not only pending ones, so a server playlist already mapped to
        // any row is never adopted a second time.
        val localTokens = playlistDao.getAllForUser(userId).mapTo(HashSet()) { it.playlistToken.lowercase() }
        val candidates = remotePlaylists
            .filter { !it.isDeleted && it.playlistToken.lowercase() !in localTokens }
        val localByFingerprint = pendingLocals.groupBy { localFingerprint(it) }
        val remoteByFingerprint = candidates.groupBy { remoteFingerprint(it) }

        var counters = ReconcileCounters()
        localByFingerprint.forEach { (fingerprint, locals) ->
            if (fingerprint == null || locals.size != 1) return@forEach
            val matches = remoteByFingerprint[fingerprint] ?: return@forEach
            if (matches.size != 1) return@forEach
            val local = locals.single()
            val remote = matches.single()
            // If the token swap fails or the re-keyed row cannot be read back, the row is left as
            // it is and nothing is counted.
            val replaced = playlistDao.replaceToken(userId, local.playlistToken, remote.playlistToken)
            if (!replaced) return@forEach
            val adopted = playlistDao.getByToken(remote.playlistToken) ?: return@forEach
            if (!applyRemoteSnapshot(adopted, remote)) return@forEach
            // The server hears of the applied revision only after the local write succeeded.
            markApplied(credentials, remote.playlistToken, remote.revision)
            counters = counters.copy(
                reconciled = counters.reconciled + 1,
                downloaded = counters.downloaded + 1
            )
        }
        return counters
    }

    /**
     * Writes server metadata into the local row and reports whether exactly one row was updated; a
     * server-deleted entry instead goes through deleteFromServerSync and reports true. It returns
     * false without writing when the server declares Xtream with an unparsable URL and the row is
     * not already xc with stored portal, user and password to fall back on.
     */
    private fun applyRemoteSnapshot(
        local: PlaylistEntity,
        remote: RemotePlaylist
    ): Boolean {
        if (remote.isDeleted) {
            playlistRepository.deleteFromServerSync(local.id)
            return true
        }

        val nextUrl = remote.playlistUrl?.trim()?.takeIf { it.isNotEmpty() }
        val nextProvider = resolveRemoteProvider(remote)
        if (nextProvider.type == "xc" && nextProvider.xtream == null) {
            if (!local.playlistType.equals("xc", ignoreCase = true)) return false
            val storedApi = local.urlUrl
            val storedUser = local.urlUsername
            val storedPass = local.urlPassword
            if (storedApi.isNullOrBlank() || storedUser.isNullOrBlank() || storedPass.isNullOrBlank()) {
                return false
            }
        }

        val currentProviderHash = localProviderFingerprint(local)
        // Xtream rows keep no runtime URL; their portal and credentials go into the url* fields,
        // which are cleared for non-Xtream types.
        val nextRuntimeUrl = nextUrl.takeIf { nextProvider.type != "xc" }
        // When the server's Xtream URL cannot be parsed, an existing xc row keeps its stored
        // credentials; the guard above has checked they are all present.
        val nextUsername = nextProvider.xtream?.username
            ?: if (local.playlistType.equals("xc", ignoreCase = true)) local.urlUsername else null
        val nextPassword = nextProvider.xtream?.password
            ?: if (local.playlistType.equals("xc", ignoreCase = true)) local.urlPassword else null
        val nextApiUrl = nextProvider.xtream?.portalBase
            ?: if (local.playlistType.equals("xc", ignoreCase = true)) local.urlUrl else null
        val nextServerHash = PlaylistServerIdentity.identityHash(remote.playlistType, remote.playlistUrl)
        // A changed identity hash clears lastReloadAt below; a null server hash compares as an
        // empty string, the same fallback localProviderFingerprint uses.
        val runtimeIdentityChanged = currentProviderHash != (nextServerHash ?: "")

        // A non-blank server EPG URL wins; otherwise a custom local URL survives. Source becomes
        // custom when a URL remains, xtream_auto for Xtream without one, else none.
        val nextEpgUrl = remote.epgUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: local.epgUrl?.takeIf { local.epgSource == "custom" && it.isNotBlank() }
        val nextEpgSource = when {
            nextEpgUrl != null -> "custom"
            nextProvider.type == "xc" -> "xtream_auto"
            else -> "none"
        }
        val epgChanged = local.epgUrl != nextEpgUrl || local.epgSource != nextEpgSource

        val now = System.currentTimeMillis()
        // The title falls back to the local name when the server's is blank; updatedAt is in
        // seconds and a non-positive value falls back to now; pending_import is kept so an
        // imported row still awaits import, any other state becomes synced.
        val updated = local.copy(
            playListName = remote.playlistTitle.trim().ifEmpty { local.playListName },
            playListUrl = nextRuntimeUrl,
            urlUsername = nextUsername.takeIf { nextProvider.type == "xc" },
            urlPassword = nextPassword.takeIf { nextProvider.type == "xc" },
            urlUrl = nextApiUrl.takeIf { nextProvider.type == "xc" },
            playlistType = nextProvider.type,
            lastUpdated = remote.updatedAt.secondsToMillis().takeIf { it > 0L } ?: now,
            playlistToken = remote.playlistToken.lowercase(),
            serverRevision = remote.revision,
            syncState = if (local.syncState == "pending_import") {
                "pending_import"
            } else {
                "synced"
            },
            lastSyncedAt = now,
            lastReloadAt = if (runtimeIdentityChanged) null else local.lastReloadAt,
            epgUrl = nextEpgUrl,
            epgSource = nextEpgSource,
            // A changed custom EPG URL clears the last EPG reload time.
            lastEpgReloadAt = if (epgChanged && nextEpgSource == "custom") {
                null
            } else {
                local.lastEpgReloadAt
            }
        )
        // update must report exactly one changed row; zero (row gone) is reported as not applied,
        // and callers treat that as incomplete metadata.
        return playlistDao.update(updated) == 1
    }

    /**
     * Builds a new pending_import row from server metadata and returns it read back by token, or
     * null when Xtream details cannot be parsed, a non-Xtream entry has no URL, or the insert
     * reports a non-positive id.
     */
    private fun insertRemoteMetadata(
        userId: Int,
        remote: RemotePlaylist,
        cancellation: PlaylistImportCancellation
    ): PlaylistEntity? {
        cancellation.ensureActive()
        val url = remote.playlistUrl?.trim()?.takeIf { it.isNotEmpty() }
        // The cancellation is passed on, so Xtream verification during resolution receives it.
        val provider = resolveRemoteProvider(remote, cancellation)
        val type = provider.type
        val xtream = provider.xtream
        if (type == "xc" && xtream == null) return null
        if (type != "xc" && url == null) return null
        val epgUrl = remote.epgUrl?.trim()?.takeIf { it.isNotEmpty() }
        val now = System.currentTimeMillis()
        // The name falls back to "Playlist"; the revision is stored as at least 1, for example
        // server revision 0 becomes 1, so later serverRevision > 0 checks treat the row as
        // server-backed.
        val playlist = PlaylistEntity(
            playListName = remote.playlistTitle.trim().ifEmpty { "Playlist" },
            playListUrl = if (type == "xc") null else url,
            urlUsername = xtream?.username,
            urlPassword = xtream?.password,
            urlUrl = xtream?.portalBase,
            playlistType = type,
            lastUpdated = remote.updatedAt.secondsToMillis().takeIf { it > 0L } ?: now,
            userId = userId,
            playlistToken = remote.playlistToken.lowercase(),
            serverRevision = remote.revision.coerceAtLeast(1L),
            syncState = "pending_import",
            lastSyncedAt = now,
            lastReloadAt = null,
            epgUrl = epgUrl,
            epgSource = when {
                epgUrl != null -> "custom"
                type == "xc" -> "xtream_auto"
                else -> "none"
            },
            lastEpgReloadAt = null
        )
        // Checked again after provider resolution, which may involve verifyWithRetry, and before
        // the write.
        cancellation.ensureActive()
        if (playlistDao.insert(playlist) <= 0L) return null

        // Read the inserted row back by its token.
        return playlistDao.getByToken(playlist.playlistToken)
    }

    /**
     * Returns the response's playlist or throws through stopForHttp; a 2xx lacking success or a
     * playlist therefore stops with that 2xx code, which stopForHttp marks non-retryable.
     */
    private fun PlaylistApiResult<PlaylistOperationResponse>.requireOperationPlaylist(): RemotePlaylist {
        val body = this.body
        if (!isSuccessful || body == null || !body.success || body.playlist == null) {
            stopForHttp(httpCode, body?.message)
        }
        return body.playlist
    }

    /**
     * Requests the list with the second argument true; a failed response, null body or success
     * false stops the sync through stopForHttp.
     */
    private suspend fun fetchRemote(
        credentials: PlaylistApiCredentials,
        userId: Int
    ): RemotePlaylistSnapshot {
        val response = api.getAppPlaylists(credentials, true)
        val body = response.body
        if (!response.isSuccessful || body == null || !body.success) {
            stopForHttp(response.httpCode, body?.message)
        }
        // Quota is saved only when the response has both the active count and the maximum;
        // otherwise quotaChanged is false.
        val quotaChanged = body.activePlaylistCount?.let { active ->
            body.maxPlayList?.let { max ->
                playlistQuotaStore.save(userId, active, max)
            }
        } ?: false

        // Entries with blank tokens are dropped, so later token sets and lookups never key on a
        // blank token.
        return RemotePlaylistSnapshot(
            playlists = body.playlists.filter { it.playlistToken.isNotBlank() },
            quotaChanged = quotaChanged
        )
    }

    /**
     * Re-points local rows whose token the server does not know onto an unclaimed server playlist.
     * Pass one looks, per row outside pending_create and pending_import, for a single match by
     * identity hash, then by normalized title with a compatible type, and removes the match from
     * candidates so no two rows claim it. Pass two pairs the leftovers when exactly one
     * server-backed orphan row and one non-deleted unclaimed server playlist remain with
     * compatible types.
     */
    private fun repairIdentityMappings(
        userId: Int,
        remotePlaylists: List<RemotePlaylist>
    ): Int {
        val locals = playlistDao.getAllForUser(userId)
        if (locals.isEmpty() || remotePlaylists.isEmpty()) return 0
        val remoteTokens = remotePlaylists.mapTo(HashSet()) { it.playlistToken.lowercase() }
        val localTokens = locals.mapTo(HashSet()) { it.playlistToken.lowercase() }
        // associateBy keeps the last pending item per lowercased token; its payload, when it
        // parses, supplies the previous identity, title and type.
        val pendingCreates = outboxDao.getPending(userId)
            .associateBy { it.playlistToken.lowercase() }
        val candidates = remotePlaylists.filterTo(mutableListOf()) { it.playlistToken.lowercase() !in localTokens }
        var repaired = 0

        locals.asSequence()
            .filter { it.playlistToken.lowercase() !in remoteTokens }
            .filter { it.syncState !in setOf("pending_create", "pending_import") }
            .forEach repairLocal@{ local ->
                if (candidates.isEmpty()) return@repairLocal
                val mutation = pendingCreates[local.playlistToken.lowercase()]
                    ?.payload
                    ?.takeIf { it.isNotBlank() }
                    ?.let { payload ->
                        runCatching {
                            // Malformed JSON becomes null through runCatching, and the row falls
                            // back to its current hash, name and type.
                            gson.fromJson(payload, PlaylistMutationIdentityPayload::class.java)
                        }.getOrNull()
                    }
                val previousHash = mutation?.previousIdentityHash ?: PlaylistServerIdentity.identityHash(local)
                val exactMatches = previousHash?.let { hash ->
                    candidates.filter { PlaylistServerIdentity.identityHash(it.playlistType, it.playlistUrl) == hash }
                }.orEmpty()
                // Title matching runs only when no exact identity match was found.
                val matches = exactMatches.ifEmpty {
                    val nameHash = PlaylistServerIdentity.normalizedTitle(
                        mutation?.previousPlaylistTitle ?: local.playListName
                    )
                    val type = mutation?.previousPlaylistType ?: local.playlistType
                    candidates.filter {
                        PlaylistServerIdentity.normalizedTitle(it.playlistTitle) == nameHash &&
                            PlaylistServerIdentity.compatibleTypes(type, it.playlistType, it.playlistUrl)
                    }
                }
                // Zero or several matches leave the row untouched, so an ambiguous title never
                // picks a playlist by chance.
                if (matches.size != 1) return@repairLocal
                val remote = matches.single()
                if (playlistDao.replaceToken(userId, local.playlistToken, remote.playlistToken)) {
                    candidates.remove(remote)
                    repaired += 1
                }
            }

        // Reloaded because pass one may have changed tokens.
        val refreshed = playlistDao.getAllForUser(userId)
        val refreshedRemoteTokens = remotePlaylists.mapTo(HashSet()) { it.playlistToken.lowercase() }
        val refreshedLocalTokens = refreshed.mapTo(HashSet()) { it.playlistToken.lowercase() }
        val orphanLocals = refreshed.filter {
            it.playlistToken.lowercase() !in refreshedRemoteTokens &&
                it.serverRevision > 0L &&
                it.syncState != "pending_create" &&
                it.syncState != "pending_import"
        }
        val orphanRemotes = remotePlaylists.filter {
            !it.isDeleted && it.playlistToken.lowercase() !in refreshedLocalTokens
        }
        // Pairing only fires in the one-to-one case; for example two orphan rows and one server
        // playlist pair nothing.
        if (orphanLocals.size == 1 && orphanRemotes.size == 1) {
            val local = orphanLocals.single()
            val remote = orphanRemotes.single()
            if (PlaylistServerIdentity.compatibleTypes(local.playlistType, remote.playlistType, remote.playlistUrl) &&
                playlistDao.replaceToken(userId, local.playlistToken, remote.playlistToken)
            ) {
                repaired += 1
            }
        }
        return repaired
    }

    /**
     * Null when PlaylistServerIdentity cannot derive a hash; reconcileLegacy skips the null group.
     */
    private fun localFingerprint(local: PlaylistEntity): String? {
        return PlaylistServerIdentity.identityHash(local)
    }

    /**
     * Same hash as localFingerprint but from the server's type and URL, so equal values mean the
     * same provider identity.
     */
    private fun remoteFingerprint(remote: RemotePlaylist): String? {
        return PlaylistServerIdentity.identityHash(remote.playlistType, remote.playlistUrl)
    }

    /**
     * Creates the row on the server and writes the returned metadata back. On 409, when allowed,
     * it looks up the token: a live server copy is adopted, a deleted copy or 410 goes through
     * deleteFromServerSync, and 404 re-keys the row to a fresh UUID and retries the create once.
     * Other lookup codes stop.
     */
    private suspend fun createLocal(
        credentials: PlaylistApiCredentials,
        userId: Int,
        playlist: PlaylistEntity,
        outboxItem: PlaylistSyncOutboxEntity?,
        allowReplaceLockedCollision: Boolean
    ) {
        var target = playlist
        var response = api.createAppPlaylist(credentials, target.toCreateRequest())
        if (response.httpCode == 409 && allowReplaceLockedCollision) {
            val lookup = api.getAppPlaylistByToken(
                credentials,
                target.playlistToken,
                true
            )
            // The lookup body is used only on 2xx with success true; requireOperationPlaylist
            // still throws if the playlist field is missing.
            val lookupPlaylist = lookup.body?.takeIf { lookup.httpCode in 200..299 && it.success }
                ?.let { lookup.requireOperationPlaylist() }
            when {
                lookupPlaylist != null -> {
                    // A live server copy overwrites the local row with server values, and the
                    // create payload is never sent again.
                    if (lookupPlaylist.isDeleted) {
                        playlistRepository.deleteFromServerSync(target.id)
                    } else if (!applyRemoteSnapshot(target, lookupPlaylist)) {
                        throw SyncStoppedException(null, "Incomplete remote playlist metadata", true)
                    }
                    if (outboxItem != null) {
                        outboxDao.remove(outboxItem.id)
                    } else {
                        removeOutboxForToken(userId, target.playlistToken)
                    }
                    return
                }
                lookup.httpCode == 410 -> {
                    playlistRepository.deleteFromServerSync(target.id)
                    if (outboxItem != null) outboxDao.remove(outboxItem.id)
                    return
                }
                // Any other lookup code stops; for example a 2xx with success false leaves
                // lookupPlaylist null and stops as non-retryable, while 404 falls through to
                // re-keying.
                lookup.httpCode != 404 -> {
                    stopForHttp(lookup.httpCode, lookup.body?.message)
                }
            }

            // The server has no playlist under the colliding token: retry creation under a fresh token.
            val replacementToken = UUID.randomUUID().toString().lowercase()
            // The row is re-keyed locally before the retry, so the new token is stored even if the
            // retry fails.
            val replaced = playlistDao.replaceToken(
                userId,
                target.playlistToken,
                replacementToken
            )
            if (!replaced) {
                throw SyncStoppedException(null, "Could not replace colliding playlist token", true)
            }
            // Reloaded so the retry and later writes use the row under its new token.
            target = playlistDao.getByToken(replacementToken)
                ?: throw SyncStoppedException(null, "Playlist token replacement was not persisted", true)
            response = api.createAppPlaylist(credentials, target.toCreateRequest())
        }
        // After a replacement only the retried response is checked; a second 409 falls to the else
        // branch and stops as non-retryable.
        if (response.httpCode in 200..299) {
            if (!applyRemoteSnapshot(target, response.requireOperationPlaylist())) {
                throw SyncStoppedException(null, "Incomplete remote playlist metadata", true)
            }
            if (outboxItem != null) {
                outboxDao.remove(outboxItem.id)
            } else {
                // Both the original and replacement token are cleared, since a token swap above
                // leaves outbox items under the old one.
                removeOutboxForToken(userId, playlist.playlistToken, target.playlistToken)
            }
        } else if (response.httpCode == 410) {
            playlistRepository.deleteFromServerSync(target.id)
            outboxItem?.let { outboxDao.remove(it.id) }
        } else {
            // Any other code records the message on the outbox item, if any, and stops; 408, 429
            // and 5xx stay retryable.
            outboxItem?.let { outboxDao.markAttempt(it.id, response.operationMessage()) }
            stopForHttp(response.httpCode, response.operationMessage())
        }
    }

    /**
     * Maps the server's free-text type to xc, m3u_plus or m3u, then for non-Xtream URLs tries
     * Xtream detection: fromM3uUrl's result is used directly, otherwise fromPotentialM3uUrl's
     * candidate only when verifyWithRetry returns true. Negative results are cached too.
     */
    private fun resolveRemoteProvider(
        remote: RemotePlaylist,
        cancellation: PlaylistImportCancellation? = null
    ): ResolvedProvider {
        val cacheKey = listOf(
            remote.playlistToken.lowercase(),
            remote.revision.toString(),
            remote.playlistType,
            remote.playlistUrl.orEmpty()
        ).joinToString("|")
        resolvedProviderCache[cacheKey]?.let { return it }

        // Trimmed and lowercased first, for example " Xtream Codes " matches "xtream codes" and
        // maps to xc; any unlisted value becomes m3u.
        val normalizedType = when (remote.playlistType.trim().lowercase()) {
            "xtream", "xc", "xtream-codes", "xtream codes", "xtream_codes", "xtreamcodes" ->
                "xc"
            "m3u-plus", "m3u plus", "m3u_plus", "m3uplus" -> "m3u_plus"
            else -> "m3u"
        }
        val nextUrl = remote.playlistUrl?.trim()?.takeIf { it.isNotEmpty() }
        val resolved = when {
            normalizedType == "xc" -> {
                ResolvedProvider(
                    type = "xc",
                    xtream = nextUrl?.let { XtreamDetector.fromDeclaredXtreamUrl(it) }
                )
            }
            // Without a URL there is nothing to detect, so the declared type stands with no Xtream
            // details.
            nextUrl == null -> ResolvedProvider(normalizedType, null)
            else -> {
                val exact = XtreamDetector.fromM3uUrl(nextUrl)
                val detected = exact ?: XtreamDetector.fromPotentialM3uUrl(nextUrl)?.takeIf { candidate ->
                    when (cancellation) {
                        null -> XtreamDetector.verifyWithRetry(candidate)
                        else -> XtreamDetector.verifyWithRetry(candidate, cancellation)
                    }
                }
                if (detected != null) ResolvedProvider("xc", detected)
                else ResolvedProvider(normalizedType, null)
            }
        }
        resolvedProviderCache[cacheKey] = resolved
        return resolved
    }

    /**
     * Builds the create payload from the lowercased token, trimmed name, normalized type and full
     * server URL; the last field is passed as null.
     */
    private fun PlaylistEntity.toCreateRequest(): PlaylistCreateRequest {
        return PlaylistCreateRequest(
            playlistToken.lowercase(),
            playListName.trim(),
            normalizedType(this),
            providerUrl(this),
            null
        )
    }

    /**
     * Same fields as toCreateRequest plus the expected revision, raised to at least 1; for example
     * 0 is sent as 1.
     */
    private fun PlaylistEntity.toUpdateRequest(expectedRevision: Long): PlaylistUpdateRequest {
        return PlaylistUpdateRequest(
            playlistToken.lowercase(),
            playListName.trim(),
            normalizedType(this),
            providerUrl(this),
            expectedRevision.coerceAtLeast(1L)
        )
    }

    private fun normalizedType(playlist: PlaylistEntity): String {
        return PlaylistServerIdentity.normalizedType(playlist.playlistType)
    }

    private fun providerUrl(playlist: PlaylistEntity): String? {
        return PlaylistServerIdentity.fullServerUrl(playlist)
    }

    /**
     * Returns an empty string when no hash can be derived; applyRemoteSnapshot compares a null
     * server hash as empty too, so two missing hashes count as unchanged.
     */
    private fun localProviderFingerprint(playlist: PlaylistEntity): String {
        return PlaylistServerIdentity.identityHash(playlist) ?: ""
    }

    /**
     * Reports that this device applied the revision; revisions below 1 are not reported. Only 401
     * and 403 stop the sync; any other HTTP code is ignored.
     */
    private suspend fun markApplied(
        credentials: PlaylistApiCredentials,
        playlistToken: String,
        revision: Long
    ) {
        if (revision < 1L) return
        val response = api.checkAppPlaylistSync(
            credentials,
            PlaylistCheckRequest(playlistToken, revision, true)
        )
        if (response.httpCode == 401 || response.httpCode == 403) {
            stopForHttp(response.httpCode, response.body?.message)
        }
    }

    /**
     * Matches case-insensitively against any of the given tokens and removes every pending item
     * for them.
     */
    private fun removeOutboxForToken(userId: Int, vararg tokens: String) {
        val wanted = tokens.mapTo(HashSet()) { it.lowercase() }
        outboxDao.getPending(userId)
            .filter { it.playlistToken.lowercase() in wanted }
            .forEach { outboxDao.remove(it.id) }
    }

    /**
     * Removes local rows the server once acknowledged (revision above 0) whose token is absent
     * from the snapshot, together with their outbox items. Deleted server entries still count as
     * present here, since applyRemoteChanges handles them.
     */
    private fun deleteServerBackedLocalsMissingFromSnapshot(
        userId: Int,
        remotePlaylists: List<RemotePlaylist>
    ): Int {
        val acceptedTokens = remotePlaylists.mapTo(HashSet()) { it.playlistToken.lowercase() }
        var deleted = 0
        playlistDao.getAllForUser(userId).forEach { local ->
            if (local.serverRevision > 0L && local.playlistToken.lowercase() !in acceptedTokens) {
                removeOutboxForToken(userId, local.playlistToken)
                playlistRepository.deleteFromServerSync(local.id)
                deleted += 1
            }
        }
        return deleted
    }

    /**
     * True when title, resolved type, identity hash or EPG URL differ. m3u and m3u_plus count as
     * the same type, so local m3u_plus against a resolved m3u is no difference; identity differs
     * only when both hashes exist.
     */
    private fun remoteMetadataDiffers(local: PlaylistEntity, remote: RemotePlaylist): Boolean {
        if (local.playListName.trim() != remote.playlistTitle.trim()) return true
        val normalizedLocalType = PlaylistServerIdentity.normalizedType(local.playlistType)
        val resolvedRemote = resolveRemoteProvider(remote)
        val m3uTypes = setOf("m3u", "m3u_plus")
        if (normalizedLocalType != resolvedRemote.type &&
            (normalizedLocalType !in m3uTypes || resolvedRemote.type !in m3uTypes)
        ) return true
        val localIdentity = PlaylistServerIdentity.identityHash(local)
        val remoteIdentity = PlaylistServerIdentity.identityHash(remote.playlistType, remote.playlistUrl)
        if (localIdentity != null && remoteIdentity != null && localIdentity != remoteIdentity) return true
        val remoteEpg = remote.epgUrl?.trim()?.takeIf { it.isNotEmpty() }
        // A custom local EPG URL is kept when the server has none.
        if (remoteEpg == null && local.epgSource == "custom" && !local.epgUrl.isNullOrBlank()) return false
        return local.epgUrl?.trim()?.takeIf { it.isNotEmpty() } != remoteEpg
    }

    /**
     * Falls back to a message naming the HTTP code when the body has no non-blank message.
     */
    private fun PlaylistApiResult<PlaylistOperationResponse>.operationMessage(): String =
        body?.message?.takeIf { it.isNotBlank() } ?: "Playlist API returned HTTP $httpCode"

    /**
     * Records the message on the outbox item, then stops through stopForHttp; returning Nothing
     * lets callers treat it as a throw.
     */
    private fun failPending(
        item: PlaylistSyncOutboxEntity,
        result: PlaylistApiResult<PlaylistOperationResponse>
    ): Nothing {
        val message = result.operationMessage()
        outboxDao.markAttempt(item.id, message)
        stopForHttp(result.httpCode, message)
    }

    /**
     * Only 408, 429 and codes from 500 up are retryable; for example 404 or 409 gives false and
     * 503 gives true.
     */
    private fun stopForHttp(code: Int, message: String?): Nothing {
        val retryable = code == 408 || code == 429 || code >= 500
        throw SyncStoppedException(
            httpCode = code,
            message = message?.takeIf { it.isNotBlank() } ?: "Playlist API returned HTTP $code",
            retryable = retryable
        )
    }

    /**
     * Converts seconds to milliseconds; non-positive input gives 0, which callers replace with
     * now, and values above Long.MAX_VALUE / 1000 clamp to Long.MAX_VALUE instead of overflowing.
     */
    private fun Long.secondsToMillis(): Long {
        if (this <= 0L) return 0L
        return if (this > Long.MAX_VALUE / 1_000L) Long.MAX_VALUE else this * 1_000L
    }
}
