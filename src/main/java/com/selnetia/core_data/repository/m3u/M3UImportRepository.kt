/*
 * Downloads M3U playlist text over HTTP and stores its channels, movies and series in SQLite,
 * either as a new playlist or over an existing one. The download path first resolves redirects by
 * hand, then reads the body, decompressing gzip when it is detected, and retries with growing
 * delays. Both import paths parse the text with M3UParser and run syncEntries inside one database
 * transaction. Only after a commit do they reconcile favorites and mark the playlist reloaded. A
 * shared cancellation object is checked between steps and can disconnect open connections, and
 * progress is reported as 0–0.4 for parsing and 0.4–1.0 for saving.
 */
package com.selnetia.core_data.repository.m3u

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.EpgDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.m3u.parser.M3UContentType
import com.selnetia.core_data.m3u.parser.M3UEntry
import com.selnetia.core_data.m3u.parser.M3UParser
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistImportCancellation
import com.selnetia.core_data.repository.playlist.withPlaylistImportCancellation

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.zip.GZIPInputStream

/**
 * Holds a shared DatabaseHelper instance for transactions and a PlaylistDao for playlist rows.
 */
class M3UImportRepository(private val context: Context) {

    private val dbHelper = DatabaseHelper.getInstance(context)
    private val playlistDao = PlaylistDao(context)
    /**
     * Sent as the User-Agent on both the redirect probe and the real download.
     */
    private val VALID_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"

    /**
     * Returns the downloaded text, or null after every attempt fails, paired with the last
     * resolved URL. With maxRetries = 3 there are three attempts, with waits of 1000 ms after the
     * first failure and 2000 ms after the second, and no wait after the third. If maxRetries is 0
     * or less the loop never runs and the result is (null, urlStr).
     */
    suspend fun downloadM3UWithRetry(
        urlStr: String,
        maxRetries: Int = 3,
        onProgress: (Float) -> Unit
    ): Pair<String?, String> = withPlaylistImportCancellation { cancellation ->
        var currentRetry = 0
        // Kept across attempts, so a retry starts from the last redirect target, and that URL is
        // returned even on failure.
        var currentTargetUrl = urlStr

        while (currentRetry < maxRetries) {
            cancellation.ensureActive()
            var connection: HttpURLConnection? = null
            var readRegistration: AutoCloseable? = null

            try {
                // Each attempt re-resolves redirects from the URL reached so far before opening
                // the download connection.
                currentTargetUrl = resolveRedirects(currentTargetUrl, cancellation = cancellation)

                val url = URL(currentTargetUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 20000
                connection.readTimeout = 60000
                // The connection may still follow a redirect itself; such a hop does not change
                // currentTargetUrl.
                connection.instanceFollowRedirects = true
                connection.setRequestProperty("User-Agent", VALID_USER_AGENT)
                connection.setRequestProperty(
                    "Accept",
                    "application/vnd.apple.mpegurl, application/x-mpegURL, audio/mpegurl, text/plain, */*"
                )
                // Because Accept-Encoding is set by hand, the body may arrive compressed, and it
                // is decoded below instead of by the connection.
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // Registering disconnect lets a cancellation abort a blocking read. The
                // registration is closed in finally, so a later cancel cannot touch this
                // connection.
                readRegistration = cancellation.register(connection::disconnect)

                cancellation.ensureActive()
                // Reading responseCode performs the request. Any code outside 200..299 becomes an
                // exception and goes through the retry path.
                val responseCode = connection.responseCode
                if (responseCode in 200..299) {
                    // This is -1 when the server sends no length, and then no progress is
                    // reported.
                    val totalSize = connection.contentLengthLong
                    val builder = StringBuilder()
                    val buffer = CharArray(8192)
                    var bytesReadTotal: Long = 0

                    // Buffering is needed so mark/reset can peek at the first bytes without losing
                    // them.
                    val rawInputStream = BufferedInputStream(connection.inputStream)
                    var inputStream: InputStream = rawInputStream

                    // DEEP GZIP DETECTION
                    inputStream.mark(2)
                    // These two bytes are compared with the gzip magic number 0x1f 0x8b. On an
                    // empty body both are -1. The reset makes the bytes readable again for the
                    // decoder.
                    val b1 = inputStream.read()
                    val b2 = inputStream.read()
                    inputStream.reset()

                    // Gzip is assumed if either the header says so or the magic bytes match. This
                    // covers servers that compress without declaring it.
                    val isGzip = (connection.contentEncoding.equals("gzip", ignoreCase = true) || (b1 == 0x1f && b2 == 0x8b))
                    if (isGzip) {
                        inputStream = GZIPInputStream(inputStream)
                    }

                    // Decodes as UTF-8. Closing the reader through use also closes the gzip and
                    // connection streams.
                    BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), buffer.size).use { reader ->
                        var charsRead = reader.read(buffer)
                        while (charsRead != -1) {
                            cancellation.ensureActive()
                            builder.append(buffer, 0, charsRead)
                            bytesReadTotal += charsRead
                            if (totalSize > 0) {
                                // Counts decoded characters against the header length and coerces
                                // the ratio into 0..1. For example, 4,000 chars of a 16,000-byte
                                // body reports 0.25.
                                onProgress((bytesReadTotal.toFloat() / totalSize.toFloat()).coerceIn(0f, 1f))
                            }
                            cancellation.ensureActive()
                            charsRead = reader.read(buffer)
                        }
                    }
                    val downloadedString = builder.toString()
                    // The first successful attempt returns immediately.
                    return@withPlaylistImportCancellation Pair(downloadedString, currentTargetUrl)
                } else {
                    throw Exception("HTTP ${connection?.responseCode}")
                }
            } catch (e: CancellationException) {
                // Rethrown first so that the generic catch below does not count a cancellation as
                // a retryable failure.
                throw e
            } catch (e: Exception) {
                // A failure caused by a cancel-triggered disconnect ends here as a cancellation
                // instead of as a retry.
                cancellation.ensureActive()
                currentRetry++
                if (currentRetry < maxRetries) {
                    // Linear backoff: attempt n waits n × 1000 ms before the next try.
                    cancellation.waitBeforeRetry(1000L * currentRetry)
                }
            } finally {
                // The registration is closed before disconnecting, so the cancel hook and this
                // cleanup do not both act on a finished connection.
                readRegistration?.close()
                connection?.disconnect()
            }
        }
        // Reached only after all attempts failed.
        return@withPlaylistImportCancellation Pair(null, currentTargetUrl)
    }

    /**
     * Always creates a NEW playlist and NEW categories for every import.
     */
    suspend fun importFromRawTextNew(
        userId: Int,
        displayName: String,
        url: String,
        payload: String,
        type: String? = null,
        epgUrl: String? = null,
        onProgress: (Float, String) -> Unit = { _, _ -> }
    ): Int? = withPlaylistImportCancellation { cancellation ->
        val currentTime = System.currentTimeMillis()
        // The explicit type is passed in, but text containing M3U Plus attributes is still classed
        // as m3u_plus.
        val targetType = resolveM3uType(type, url, payload)
        // A blank or whitespace-only EPG URL is treated as none.
        val normalizedEpgUrl = epgUrl?.trim()?.takeIf { it.isNotEmpty() }
        onProgress(0.05f, "Analyzing M3U list...")
        // Parser progress is scaled into 0..0.4. For example, the parser at 0.5 reports 0.2 with
        // "Parsing lines: 50%".
        val entries = M3UParser.parse(
            rawM3U = payload,
            checkActive = cancellation::ensureActive,
            onProgress = { pct -> onProgress(pct * 0.4f, "Parsing lines: ${(pct * 100).toInt()}%") }
        )
        // An empty parse returns null before any database write.
        if (entries.isEmpty()) return@withPlaylistImportCancellation null

        val db = dbHelper.writableDatabase
        // The playlist insert and all entry writes commit together. If setTransactionSuccessful is
        // not reached, endTransaction in finally rolls everything back.
        db.beginTransaction()
        try {
            val newPlaylist = PlaylistEntity(
                playListName = displayName,
                playListUrl = url,
                isDefault = 1,
                userId = userId,
                playlistType = targetType,
                lastUpdated = currentTime,
                epgUrl = normalizedEpgUrl,
                epgSource = if (normalizedEpgUrl != null) "custom" else "none"
            )
            val newId = playlistDao.insert(newPlaylist).toInt()
            // A non-positive row id is treated as a failure, so the transaction rolls back and the
            // method returns null.
            if (newId <= 0) throw Exception("Save Error")

            // Save progress from syncEntries maps 0..1 onto 0.4..1.0, so its 0.95 cleanup step
            // shows as 0.97.
            val savedCount = syncEntries(db, newId, entries, currentTime, cancellation) { pct, msg ->
                onProgress(0.4f + (pct * 0.6f), msg)
            }
            // An import that saved no rows is rolled back rather than leaving an empty playlist.
            if (savedCount <= 0) {
                throw Exception("No M3U item was saved")
            }
            cancellation.ensureActive()
            db.setTransactionSuccessful()
            newId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the failure came from a cancellation, this throws instead of returning null.
            cancellation.ensureActive()
            Log.e("M3U_IMPORT", "Failed to save a new playlist", e)
            null
        } finally {
            // The try expression yields newId only on commit. The also block below therefore runs
            // only for a committed playlist.
            db.endTransaction()
        }?.also {
            cancellation.ensureActive()
            // Favorites are reconciled after the commit, and reconciliation errors are only
            // logged.
            reconcileFavoritesSafely(it)
            cancellation.ensureActive()
            playlistDao.markReloaded(it, currentTime)
        }
    }

    suspend fun importIntoExistingFromRawText(
        playlistId: Int,
        userId: Int,
        displayName: String,
        url: String,
        payload: String,
        type: String? = null,
        epgUrl: String? = null,
        onProgress: (Float, String) -> Unit = { _, _ -> }
    ): Int? = withPlaylistImportCancellation { cancellation ->
        val currentTime = System.currentTimeMillis()
        // An unknown playlist id returns null without touching the database.
        val playlist = playlistDao.getById(playlistId) ?: return@withPlaylistImportCancellation null
        // A playlist owned by another user is never overwritten.
        if (playlist.userId != userId) return@withPlaylistImportCancellation null
        // If the caller gives no type, the stored type is used as the hint.
        val targetType = resolveM3uType(type ?: playlist.playlistType, url, payload)
        // An omitted or blank EPG URL keeps the playlist's stored EPG URL.
        val normalizedEpgUrl = epgUrl?.trim()?.takeIf { it.isNotEmpty() } ?: playlist.epgUrl
        onProgress(0.05f, "Re-analyzing M3U list...")
        val entries = M3UParser.parse(
            rawM3U = payload,
            checkActive = cancellation::ensureActive,
            onProgress = { pct -> onProgress(pct * 0.4f, "Parsing lines: ${(pct * 100).toInt()}%") }
        )
        if (entries.isEmpty()) return@withPlaylistImportCancellation null

        val db = dbHelper.writableDatabase
        db.beginTransaction()
        try {
            // Xtream credentials and portal are cleared because the playlist is now fed by raw M3U text.
            val updated = playlist.copy(
                playListName = displayName,
                playListUrl = url,
                urlUsername = null,
                urlPassword = null,
                urlUrl = null,
                playlistType = targetType,
                lastUpdated = currentTime,
                epgUrl = normalizedEpgUrl,
                epgSource = if (normalizedEpgUrl.isNullOrBlank()) "none" else "custom"
            )
            // The update must change exactly one row, or the whole re-import rolls back.
            if (playlistDao.update(updated) != 1) throw Exception("Playlist update failed")
            // syncEntries updates matching rows in place and deletes those not seen in this
            // payload, using currentTime as the marker.
            val savedCount = syncEntries(db, playlistId, entries, currentTime, cancellation) { pct, msg ->
                onProgress(0.4f + (pct * 0.6f), msg)
            }
            if (savedCount <= 0) {
                throw Exception("No M3U item was saved")
            }
            cancellation.ensureActive()
            db.setTransactionSuccessful()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            cancellation.ensureActive()
            Log.e("M3U_IMPORT", "Failed to update playlist id=$playlistId", e)
            // Returns early, so favorites, reload marks and EPG work are skipped when nothing was
            // committed.
            return@withPlaylistImportCancellation null
        } finally {
            db.endTransaction()
        }
        cancellation.ensureActive()
        reconcileFavoritesSafely(playlistId)
        cancellation.ensureActive()
        playlistDao.markReloaded(playlistId, currentTime)
        // Stored EPG data for this playlist is dropped after every successful re-import. It is
        // refetched only when an EPG URL remains.
        EpgDao(context).deleteForPlaylist(playlistId)
        if (!normalizedEpgUrl.isNullOrBlank()) {
            playlistDao.markEpgReloadPending(playlistId)
            PlaylistAutoReloadManager.enqueueCustomEpg(context, playlistId)
        }
        playlistId
    }

    /**
     * Runs favorite reconciliation for the playlist with the "m3u" source. Any exception is caught
     * and logged, so a failure here cannot fail an import that is already committed.
     */
    private fun reconcileFavoritesSafely(playlistId: Int) {
        try {
            FavoriteDao(context).reconcilePlaylistFavorites(playlistId, "m3u")
        } catch (e: Exception) {
            Log.e("M3U_IMPORT", "Favorite reconciliation failed for playlist id=$playlistId", e)
        }
    }

    /**
     * Returns "m3u_plus" when the hint names it in one of four spellings or the URL has
     * type=m3u_plus. Otherwise it inspects the text. For example, " M3U Plus" trims and lowercases
     * to "m3u plus" and matches.
     */
    private fun resolveM3uType(type: String?, url: String, raw: String): String {
        val normalized = type?.trim()?.lowercase()
        if (normalized in listOf("m3u_plus", "m3u-plus", "m3u plus", "m3uplus") ||
            url.contains("type=m3u_plus", ignoreCase = true)
        ) return "m3u_plus"

        // Rebuilds the whole payload with normalized line breaks. The checks below scan all of it,
        // case-insensitively.
        val inspected = raw.lineSequence().joinToString("\n")
        return if (inspected.contains("tvg-id=", true) ||
            inspected.contains("tvg-name=", true) ||
            inspected.contains("group-title=", true)
        ) "m3u_plus" else "m3u"
    }

    /**
     * Follows up to [maxRedirects] HTTP redirects by hand and returns the last URL reached.
     */
    private fun resolveRedirects(
        urlStr: String,
        maxRedirects: Int = 5,
        cancellation: PlaylistImportCancellation
    ): String {
        // Probes one hop per loop with redirects disabled. It stops at the first response without
        // a usable Location and returns that URL.
        var currentUrl = urlStr
        var redirectsCount = 0
        // With maxRedirects = 5, the fifth target is returned without being probed.
        while (redirectsCount < maxRedirects) {
            cancellation.ensureActive()
            var conn: HttpURLConnection? = null
            var readRegistration: AutoCloseable? = null
            var nextUrl: String? = null
            try {
                conn = (URL(currentUrl).openConnection() as HttpURLConnection).apply {
                    // Automatic following is off so that the 3xx status and its Location header
                    // are visible here.
                    instanceFollowRedirects = false
                    connectTimeout = 10000
                    readTimeout = 10000
                    setRequestProperty("User-Agent", VALID_USER_AGENT)
                    setRequestProperty(
                        "Accept",
                        "application/vnd.apple.mpegurl, application/x-mpegURL, audio/mpegurl, text/plain, */*"
                    )
                }
                readRegistration = cancellation.register(conn::disconnect)
                val code = conn.responseCode
                cancellation.ensureActive()
                if (code in 300..399) {
                    nextUrl = conn.getHeaderField("Location")?.let { URL(URL(currentUrl), it).toString() }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Probe errors are not propagated. nextUrl stays null and the current URL is
                // returned, so the download attempt decides success.
                cancellation.ensureActive()
            } finally {
                readRegistration?.close()
                conn?.disconnect()
            }

            if (nextUrl == null) return currentUrl
            currentUrl = nextUrl
            redirectsCount++
        }
        return currentUrl
    }

    /**
     * Inserts or updates the entries of a playlist, matching existing rows by tvg id, url or name,
     * then deletes the rows that were not touched in this run. Returns the number of saved entries.
     */
    private fun syncEntries(
        db: SQLiteDatabase,
        playlistId: Int,
        entries: List<M3UEntry>,
        timestamp: Long,
        cancellation: PlaylistImportCancellation,
        onProgress: (Float, String) -> Unit
    ): Int {
        // Keys rows by name plus category id. A null part is rendered as "null", so nulls still
        // form a key.
        fun nameKey(name: String?, category: String?) = "name:${name}_${category}"
        fun urlKey(url: String) = "url:$url"

        // Maps "CategoryName_CategoryType" to CategoryId for this playlist, and is extended as new
        // groups are created.
        val categories = mutableMapOf<String, String>()
        // One map holds up to three keys per live row, prefixed "url:", "tvg:" and "name:". The
        // prefixes keep the three kinds from colliding.
        val liveStreams = mutableMapOf<String, Int>()
        // Each existing live row can be claimed only once per run. A second list entry with the
        // same URL therefore falls through to another key or becomes a new row. VOD and series
        // have no such set.
        val matchedLiveIds = mutableSetOf<Int>()
        val vodStreams = mutableMapOf<String, Int>()
        val seriesStreams = mutableMapOf<String, Int>()
        // Tracks categories written in this run, so each existing category is stamped only once
        // and all written categories survive the final delete.
        val touchedCategoryIds = mutableSetOf<String>()
        db.rawQuery(
            "SELECT CategoryId, CategoryName, CategoryType FROM Categories WHERE PlaylistId = ?",
            arrayOf(playlistId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cancellation.ensureActive()
                categories["${cursor.getString(1)}_${cursor.getString(2)}"] = cursor.getString(0)
            }
        }
        db.rawQuery(
            "SELECT Id, Name, CategoryId, Url, EpgChannelId FROM LiveStreams WHERE PlaylistId = ?",
            arrayOf(playlistId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cancellation.ensureActive()
                val id = cursor.getInt(0)
                // When two rows share a key, the later row read overwrites the earlier, and the
                // map keeps the last id.
                liveStreams[nameKey(cursor.getString(1), cursor.getString(2))] = id
                if (!cursor.isNull(3)) liveStreams[urlKey(cursor.getString(3))] = id
                // Blank EpgChannelId values are skipped, so they never match an entry.
                if (!cursor.isNull(4) && cursor.getString(4).isNotBlank()) liveStreams["tvg:${cursor.getString(4)}"] = id
            }
        }
        db.rawQuery(
            "SELECT Id, Name, CategoryId, Url FROM VodStreams WHERE PlaylistId = ?",
            arrayOf(playlistId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cancellation.ensureActive()
                val id = cursor.getInt(0)
                vodStreams[nameKey(cursor.getString(1), cursor.getString(2))] = id
                if (!cursor.isNull(3)) vodStreams[urlKey(cursor.getString(3))] = id
            }
        }
        db.rawQuery(
            "SELECT Id, Name, CategoryId, Url FROM SeriesStreams WHERE PlaylistId = ?",
            arrayOf(playlistId.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                cancellation.ensureActive()
                val id = cursor.getInt(0)
                seriesStreams[nameKey(cursor.getString(1), cursor.getString(2))] = id
                if (!cursor.isNull(3)) seriesStreams[urlKey(cursor.getString(3))] = id
            }
        }

        var savedCount = 0
        // One ContentValues object is reused and cleared before each write to avoid a new
        // allocation per entry.
        val values = ContentValues()
        entries.forEachIndexed { index, entry ->
            cancellation.ensureActive()
            // Reports every 1000 entries. For example, with 5000 entries it reports 0.2 after
            // 1000, then 0.4, and so on.
            if ((index + 1) % 1000 == 0) {
                onProgress((index + 1).toFloat() / entries.size, "Saving items: ${index + 1}")
            }

            // The kind comes only from the URL path. "/series/" is checked first, so a URL
            // containing both markers counts as series.
            val type = when {
                entry.url.contains("/series/") -> "series"
                entry.url.contains("/movie/") -> "movie"
                else -> "live"
            }
            // Entries without a group title share an "All Channels" category per kind.
            val groupTitle = entry.groupTitle ?: "All Channels"
            val catKey = "${groupTitle}_$type"
            val categoryId = if (categories.containsKey(catKey)) {
                categories.getValue(catKey).also {
                    // add returns false after the first time, so each existing category is updated
                    // at most once per run.
                    if (touchedCategoryIds.add(it)) {
                        values.clear()
                        values.put("last_updated", timestamp)
                        db.update("Categories", values, "PlaylistId = ? AND CategoryId = ?", arrayOf(playlistId.toString(), it))
                    }
                }
            } else {
                "${System.currentTimeMillis()}_${catKey.hashCode()}".also {
                    // The generated id comes from the current time and the key's hash. It is
                    // cached so later entries of the same group reuse it.
                    categories[catKey] = it
                    touchedCategoryIds += it
                    values.clear()
                    values.put("PlaylistId", playlistId)
                    values.put("CategoryId", it)
                    values.put("CategoryType", type)
                    values.put("CategoryName", groupTitle)
                    values.put("ParentId", 0)
                    values.put("last_updated", timestamp)
                    // A constraint failure throws, and the caller's catch rolls back the whole
                    // import.
                    db.insertOrThrow("Categories", null, values)
                }
            }

            // The adult flag is never set for series.
            val isAdult = if (type != "series" && entry.contentType == M3UContentType.ADULT) 1 else 0
            // The name key uses the category id, so a channel moved to a different group does not
            // match by name.
            val exactNameKey = nameKey(entry.name, categoryId)
            val exactUrlKey = urlKey(entry.url)
            // tvg-id is preferred, with tvg-name as the fallback. A blank value becomes null, and
            // EpgChannelId is then stored as null.
            val tvgChannelId = (entry.attributes["tvg-id"] ?: entry.attributes["tvg-name"])
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            values.clear()
            values.put("PlaylistId", playlistId)
            values.put("Name", entry.name)
            values.put("CategoryId", categoryId)
            // Setting last_updated to the run timestamp marks the row as seen and protects it from
            // the cleanup deletes.
            values.put("last_updated", timestamp)

            val affectedRows = when(type) {
                "live" -> {
                    values.put("StreamIcon", entry.tvgLogo)
                    values.put("Url", entry.url)
                    values.put("is_adult", isAdult)
                    values.put("EpgChannelId", tvgChannelId)
                    // Matching order is exact URL, then tvg id, then name within the category,
                    // skipping rows already matched in this run. The first hit is updated in place,
                    // which keeps its row id.
                    val id = listOf(
                        liveStreams[exactUrlKey],
                        tvgChannelId?.let { liveStreams["tvg:$it"] },
                        liveStreams[exactNameKey]
                    ).firstOrNull { it != null && matchedLiveIds.add(it) }
                    if (id != null) {
                        values.put("StreamId", id)
                        // Counts as saved only when exactly one row changed.
                        if (db.update("LiveStreams", values, "Id = ?", arrayOf(id.toString())) == 1) 1 else 0
                    } else {
                        // After an insert, StreamId is set to the new row id in a second update,
                        // so new rows, like matched ones, carry StreamId equal to Id.
                        val rowId = db.insertOrThrow("LiveStreams", null, values)
                        values.clear()
                        values.put("StreamId", rowId)
                        db.update("LiveStreams", values, "Id = ?", arrayOf(rowId.toString()))
                        1
                    }
                }
                "movie" -> {
                    values.put("StreamIcon", entry.tvgLogo)
                    values.put("Url", entry.url)
                    values.put("IsAdult", isAdult)
                    // Movies match by exact URL, then by name in the category. Repeated entries
                    // can update the same row more than once.
                    val id = vodStreams[exactUrlKey] ?: vodStreams[exactNameKey]
                    if (id != null) {
                        values.put("StreamId", id)
                        if (db.update("VodStreams", values, "Id = ?", arrayOf(id.toString())) == 1) 1 else 0
                    } else {
                        val rowId = db.insertOrThrow("VodStreams", null, values)
                        values.clear()
                        values.put("StreamId", rowId)
                        db.update("VodStreams", values, "Id = ?", arrayOf(rowId.toString()))
                        1
                    }
                }
                else -> {
                    // Series store the logo as Cover and their own id as SeriesId.
                    values.put("Cover", entry.tvgLogo)
                    values.put("Url", entry.url)
                    val id = seriesStreams[exactUrlKey] ?: seriesStreams[exactNameKey]
                    if (id != null) {
                        values.put("SeriesId", id)
                        if (db.update("SeriesStreams", values, "Id = ?", arrayOf(id.toString())) == 1) 1 else 0
                    } else {
                        val rowId = db.insertOrThrow("SeriesStreams", null, values)
                        values.clear()
                        values.put("SeriesId", rowId)
                        db.update("SeriesStreams", values, "Id = ?", arrayOf(rowId.toString()))
                        1
                    }
                }
            }
            savedCount += affectedRows
        }
        cancellation.ensureActive()
        onProgress(0.95f, "Finalizing cleanup...")
        // Deletes every row older than this run's timestamp. For example, with timestamp 1000, a
        // row last stamped at 900 and absent from the new list is removed. Touched rows now hold
        // 1000 and remain.
        val deleteArgs = arrayOf(playlistId.toString(), timestamp.toString())
        db.delete("LiveStreams", "PlaylistId = ? AND last_updated < ?", deleteArgs)
        db.delete("VodStreams", "PlaylistId = ? AND last_updated < ?", deleteArgs)
        db.delete("SeriesStreams", "PlaylistId = ? AND last_updated < ?", deleteArgs)
        db.delete("Categories", "PlaylistId = ? AND last_updated < ?", deleteArgs)
        // savedCount counts writes, so repeated VOD or series entries hitting the same row are
        // counted more than once.
        onProgress(1f, "Import Finished")
        return savedCount
    }

}
