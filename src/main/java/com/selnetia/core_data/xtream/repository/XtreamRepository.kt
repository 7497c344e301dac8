/*
 * Imports an account from a server that exposes player_api.php into the local SQLite database, and
 * answers on-demand lookups against the same server. An import first checks the credentials and
 * the expiry. It then writes the playlist and XcApiAccounts rows in one transaction. Next it
 * downloads categories, live, VOD and series lists one after another, streaming each JSON array
 * into update-or-insert statements that stamp last_updated with the import start time; after a
 * stage succeeds, that playlist's rows with an older stamp are deleted, so the tables end up
 * matching the server's current lists. The shared state is the lazily opened database, one OkHttp
 * client, and the PlaylistImportCancellation passed down from withPlaylistImportCancellation,
 * which the network and commit steps check. The lookup methods for short EPG, series details and
 * VOD info read the stored playlist credentials and turn network or JSON failures into null.
 */
package com.selnetia.core_data.xtream.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.EpgDao
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.core_data.repository.playlist.PlaylistImportCancellation
import com.selnetia.core_data.repository.playlist.withPlaylistImportCancellation
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.core_data.xtream.models.SeriesInfo
import com.selnetia.core_data.xtream.models.VodInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Each DAO is created on demand from the stored context rather than held in a field. getShortEpg,
 * getSeriesDetails and getVodInfo are plain blocking functions that use OkHttp's synchronous
 * execute, so they belong off the Android main thread.
 */
class XtreamRepository(private val context: Context) {

    /**
     * Resolved through DatabaseHelper.getInstance on first access, so building the repository
     * opens nothing; writableDatabase is taken from it at the start of each import or status
     * update.
     */
    private val dbHelper by lazy {
        DatabaseHelper.getInstance(context)
    }

    /**
     * Log tag for every Log call here; the XC[id] prefix in the messages identifies the playlist.
     */
    private val TAG = "XC_FLOW"

    /**
     * Sent as the User-Agent header by both httpGet and openHttpStream, so all requests from this
     * class carry the same agent string.
     */
    private val VALID_USER_AGENT =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"

    /**
     * One client shared by all requests, so connections can be pooled. The 30-second connect and
     * 60-second read limits apply to every call, and httpGet adds its own whole-call timeout per
     * request. Redirects are followed automatically, including from http to https.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    // ------------------------------------------------------------
    // PUBLIC API
    // ------------------------------------------------------------

    suspend fun importFromXtreamCredentials(
        username: String,
        password: String,
        server: String,
        userId: Int,
        playlistName: String,
        progress: (Float, XtreamSyncStage, Int) -> Unit = { _, _, _ -> }
    ): Long = withPlaylistImportCancellation { cancellation ->
        val portal = normalizePortal(server) ?: throw Exception("Invalid Server URL")
        // Base URL for every player_api.php request of this import; each stage appends
        // "&action=...". The credentials are form-encoded, so a username "a b" becomes "a+b" and
        // "p&q" becomes "p%26q", which keeps them from splitting the query.
        val apiUrl = "$portal/player_api.php?username=${enc(username)}&password=${enc(password)}"

        // Progress reports a fraction in 0..1, a stage and an item count; these first steps use
        // 0.02 and 0.05, and syncAllDataSequentially continues from 0.1 up to 1.0.
        progress(0.02f, XtreamSyncStage.CHECKING_SERVER, 0)
        logMem("XC[NEW] PRE")

        // 1. Verify Credentials
        val infoJson = httpGetWithRetry(apiUrl, timeoutMs = 30000, retries = 3, cancellation = cancellation)
            ?: throw Exception("Failed to connect to server")

        // httpGetWithRetry returns null only after three failed attempts, waiting 1 s and then 2
        // s, and that null becomes "Failed to connect to server". A body that arrives but is not a
        // JSON object, such as an HTML error page, becomes "Invalid response from server". Both
        // happen before anything is written.
        val infoObj = try {
            JSONObject(infoJson)
        } catch (_: Exception) {
            throw Exception("Invalid response from server")
        }

        // Any JSON object without a user_info key is treated as rejected credentials.
        if (!infoObj.has("user_info")) {
            throw Exception("Authentication failed")
        }

        val userInfo = infoObj.getJSONObject("user_info")
        // getJSONObject throws a JSONException when server_info is absent, and that exception
        // leaves the method unwrapped, unlike the messages above.
        val serverInfo = infoObj.getJSONObject("server_info")

        // Runs before the database is touched, so an expired account leaves no playlist row
        // behind.
        checkExpiration(userInfo)

        val db = dbHelper.writableDatabase
        val now = System.currentTimeMillis()
        // A blank name gets a suffix from the clock: a currentTimeMillis ending in ...901 gives
        // "Playlist-901", so the suffix is always 0..999. Non-blank names are only trimmed.
        val safeName = if (playlistName.isBlank()) "Playlist-${System.currentTimeMillis() % 1000}" else playlistName

        // Stays -1 only if the insert below throws, and in that case the method exits before the
        // value is used.
        var insertedPlaylistId = -1

        progress(0.05f, XtreamSyncStage.PREPARING_DB, 0)

        // The playlist and account rows are written together. cancellation.ensureActive() runs
        // before setTransactionSuccessful, so a cancel seen at that point makes endTransaction
        // roll the account row back. The sync below opens its own transactions and runs after this
        // commit.
        db.beginTransaction()
        try {
            // 2. Create Playlist Entry
            val playlist = PlaylistEntity(
                0,
                safeName.trim(),
                null,
                null,
                username,
                password,
                portal,
                1,
                userId,
                "xc",
                now
            )

            // The positional constructor arguments fill PlaylistEntity. The returned row id,
            // narrowed to Int, becomes the key for every later table write of this import.
            insertedPlaylistId = PlaylistDao(context).insert(playlist).toInt()

            // 3. Save Account Info
            insertXcAccountInfo(db, insertedPlaylistId, userId, userInfo, serverInfo, portal)

            cancellation.ensureActive()
            db.setTransactionSuccessful()
        } finally {
            // Guarded so endTransaction is only called while this thread's transaction is still
            // open.
            if (db.inTransaction()) {
                db.endTransaction()
            }
        }

        // 4. Start Sync
        Log.d(TAG, "XC[$insertedPlaylistId] IMPORT: start sequential sync (NEW)")
        // From here on, failures no longer undo the playlist. syncAllDataSequentially commits each
        // stage separately and throws at the end if any stage failed. That skips the favourite
        // reconciliation and markReloaded below, while the playlist and the rows already committed
        // remain.
        syncAllDataSequentially(db, insertedPlaylistId, apiUrl, portal, username, password, now, cancellation, progress)
        cancellation.ensureActive()
        // Favourites are reconciled only after the lists have been replaced, so they are matched
        // against fresh stream rows. The ensureActive calls between steps stop the sequence as
        // soon as a cancel is seen.
        FavoriteDao(context).reconcilePlaylistFavorites(insertedPlaylistId, "xc")
        cancellation.ensureActive()
        // markReloaded receives the same now that stamped last_updated on every synced row.
        PlaylistDao(context).markReloaded(insertedPlaylistId, now)

        logMem("XC[$insertedPlaylistId] POST")
        // Returned as Long to match the declared type; the id is handled as Int everywhere else.
        insertedPlaylistId.toLong()
    }

    /**
     * Re-imports into an existing playlist id. It runs the same credential check and sync as
     * importFromXtreamCredentials, but rewrites the playlist row and the account row instead of
     * inserting them. Afterwards it clears the stored EPG and, when the playlist has its own EPG
     * URL, queues that EPG for reload. Returns 1 on success; every failure is thrown.
     */
    suspend fun importIntoExistingFromXtreamCredentials(
        playlistId: Int,
        userId: Int,
        username: String,
        password: String,
        server: String,
        name: String,
        progress: (Float, XtreamSyncStage, Int) -> Unit = { _, _, _ -> }
    ): Int = withPlaylistImportCancellation { cancellation ->
        val portal = normalizePortal(server) ?: throw Exception("Invalid Server URL")
        val apiUrl = "$portal/player_api.php?username=${enc(username)}&password=${enc(password)}"

        progress(0.02f, XtreamSyncStage.CHECKING_SERVER, 0)
        logMem("XC[$playlistId] PRE")

        val infoJson = httpGetWithRetry(apiUrl, timeoutMs = 30000, retries = 3, cancellation = cancellation)
            ?: throw Exception("Failed to connect to server")

        val infoObj = try {
            JSONObject(infoJson)
        } catch (_: Exception) {
            throw Exception("Invalid response from server")
        }

        if (!infoObj.has("user_info")) {
            throw Exception("Authentication failed")
        }

        val userInfo = infoObj.getJSONObject("user_info")
        val serverInfo = infoObj.getJSONObject("server_info")

        checkExpiration(userInfo)

        val db = dbHelper.writableDatabase
        val now = System.currentTimeMillis()

        // Looked up after the server check and before any write, so an unknown id fails with
        // "Playlist not found" and leaves the database unchanged.
        val existing = PlaylistDao(context).getById(playlistId) ?: throw Exception("Playlist not found")
        
        progress(0.05f, XtreamSyncStage.PREPARING_DB, 0)

        db.beginTransaction()
        try {
            // The playlist's old account rows are deleted in the same transaction as the new
            // insert below. A rolled-back re-import therefore keeps the previous account data, and
            // a committed one leaves only the freshly inserted row.
            db.delete("XcApiAccounts", "PlaylistId = ?", arrayOf(playlistId.toString()))

            // copy keeps every field not listed here, such as the id and epgUrl. epgSource is
            // recomputed: a null or blank epgUrl gives "xtream_auto", which makes getShortEpg ask
            // the server, and any custom URL gives "custom", which makes getShortEpg read EpgDao.
            val updated = existing.copy(
                playListName = name,
                urlUsername = username,
                urlPassword = password,
                urlUrl = portal,
                userId = userId,
                playlistType = "xc",
                lastUpdated = now,
                epgSource = if (existing.epgUrl.isNullOrBlank()) {
                    "xtream_auto"
                } else {
                    "custom"
                }
            )
            PlaylistDao(context).update(updated)

            insertXcAccountInfo(db, playlistId, userId, userInfo, serverInfo, portal)
            cancellation.ensureActive()
            db.setTransactionSuccessful()
        } finally {
            if (db.inTransaction()) {
                db.endTransaction()
            }
        }

        Log.d(TAG, "XC[$playlistId] IMPORT: start sequential sync (EXISTING)")
        syncAllDataSequentially(db, playlistId, apiUrl, portal, username, password, now, cancellation, progress)
        cancellation.ensureActive()
        FavoriteDao(context).reconcilePlaylistFavorites(playlistId, "xc")
        cancellation.ensureActive()
        PlaylistDao(context).markReloaded(playlistId, now)
        // Old EPG rows of the playlist are removed after a successful sync. For playlists with a
        // custom EPG URL, the reload is marked pending and queued through
        // PlaylistAutoReloadManager so the deleted rows get refilled; "xtream_auto" playlists need
        // no stored rows because getShortEpg queries the server.
        EpgDao(context).deleteForPlaylist(playlistId)
        if (!existing.epgUrl.isNullOrBlank()) {
            PlaylistDao(context).markEpgReloadPending(playlistId)
            PlaylistAutoReloadManager.enqueueCustomEpg(context, playlistId)
        }

        logMem("XC[$playlistId] POST")
        // Fixed success value; callers learn of failures only through exceptions.
        1
    }

    // ------------------------------------------------------------
    // HELPER UTILS
    // ------------------------------------------------------------

    private fun checkExpiration(userInfo: JSONObject) {
        // status is compared case-insensitively, so "expired" and "EXPIRED" both throw the same
        // ACCOUNT_EXPIRED message that the date check uses.
        val statusText = userInfo.optString("status")
        if (statusText.equals("Expired", ignoreCase = true)) {
            throw Exception("ACCOUNT_EXPIRED")
        }

        val expTimestampStr = userInfo.optString("exp_date")
        // A missing, null or non-numeric exp_date parses to 0, and 0 means no expiry is enforced.
        val expTimestamp = expTimestampStr.toLongOrNull() ?: 0L

        if (expTimestamp != 0L) {
            // exp_date is compared in seconds. With exp_date 1000 and a clock of 1,001,000 ms
            // (1001 s), the account counts as expired, while an exp_date equal to the current
            // second still passes.
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            if (expTimestamp < currentTimeSeconds) {
                throw Exception("ACCOUNT_EXPIRED")
            }
        }
    }

    /**
     * Writes one XcApiAccounts row from the player_api.php response. portalUrl is the normalized
     * portal, whose scheme, host and port are split into separate columns.
     */
    private fun insertXcAccountInfo(
        db: SQLiteDatabase,
        playlistId: Int,
        userId: Int,
        userInfo: JSONObject,
        serverInfo: JSONObject,
        portalUrl: String
    ) {
        val uri = Uri.parse(portalUrl)

        val cv = ContentValues().apply {
            put("UserId", userId)
            put("PlaylistId", playlistId)
            put("PortalUrl", "${uri.scheme}://${uri.host}")
            // Without an explicit port, the scheme's default is stored: https gives 443 and
            // anything else gives 80.
            put("Port", if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80)
            put("Protocol", uri.scheme)
            put("Timezone", serverInfo.optString("timezone"))

            put("Username", userInfo.optString("username"))
            // These are the credentials echoed back in user_info, not the ones passed in;
            // optString stores "" when a key is missing.
            put("Password", userInfo.optString("password"))
            put("Status", userInfo.optString("status"))
            // optString turns a JSON number into its text, so is_trial and max_connections may
            // arrive as 1 or "1". Anything that is not an integer, including "" or null, is stored
            // as 0.
            put("IsTrial", userInfo.optString("is_trial", "0").toIntOrNull() ?: 0)
            // ExpDate and CreatedAt become SQL NULL when missing or non-numeric, unlike the 0
            // default that checkExpiration uses.
            put("ExpDate", userInfo.optString("exp_date").toLongOrNull())
            put("CreatedAt", userInfo.optString("created_at").toLongOrNull())

            put("MaxConnections", userInfo.optString("max_connections", "0").toIntOrNull() ?: 0)

            val formatsArray = userInfo.optJSONArray("allowed_output_formats")
            if (formatsArray != null) {
                // allowed_output_formats ["m3u8","ts"] is stored as "m3u8,ts"; an empty array
                // gives "".
                val formatList = (0 until formatsArray.length()).joinToString(",") { formatsArray.optString(it) }
                put("AllowedOutputs", formatList)
            } else {
                // The cast selects the put(String, String) overload, so the column gets NULL when
                // the array is absent.
                put("AllowedOutputs", null as String?)
            }
        }
        db.insert("XcApiAccounts", null, cv)
    }

    /**
     * Runs the download stages in a fixed order: categories (live, movie, series), live streams,
     * VOD, series, then stale-category removal. A failing stage is logged and remembered while the
     * next stages still run. Rows from successful stages stay committed, and the remembered error
     * is thrown at the end. Cancellation is rethrown at once from every stage.
     */
    private fun syncAllDataSequentially(
        db: SQLiteDatabase,
        playlistId: Int,
        apiUrl: String,
        server: String,
        user: String,
        pass: String,
        now: Long,
        cancellation: PlaylistImportCancellation,
        progress: (Float, XtreamSyncStage, Int) -> Unit
    ) {
        cancellation.ensureActive()
        val tAll = System.currentTimeMillis()
        Log.d(TAG, "XC[$playlistId] SYNC: START")

        // Composite indexes that match the WHERE clauses of the per-row UPDATE statements. Without
        // them, each update would scan its table, so import time would grow with the square of the
        // row count.
        ensureImportIndexes(db)

        // Despite its name, this keeps the last error from any stage. Any non-null value blocks
        // the category cleanup below and makes the method throw.
        var categoryErr: Exception? = null

        // 1) Categories
        val catTypes = listOf(
            "live" to "get_live_categories",
            "movie" to "get_vod_categories",
            "series" to "get_series_categories"
        )

        var totalCats = 0
        // Each category type is its own request and its own transaction, so a failure in "movie"
        // rolls back only the movie categories while live and series still import.
        for ((type, action) in catTypes) {
            cancellation.ensureActive()
            val url = "$apiUrl&action=$action"
            // totalCats grows across types, so after 150 live categories the movie request is
            // reported at 0.1 + 150 × 0.001 = 0.25.
            progress(0.1f + (totalCats * 0.001f), XtreamSyncStage.IMPORTING_CATEGORIES, totalCats)

            var input: java.io.InputStream? = null
            var response: okhttp3.Response? = null

            try {
                val pair = openHttpStreamWithRetry(url, 60000, 3, cancellation)
                input = pair.first
                // openHttpStream returns the response typed as Any?, so it is cast back here to be
                // closed in finally.
                response = pair.second as? okhttp3.Response

                db.beginTransaction()
                try {
                    totalCats += syncCategoriesInternal(db, playlistId, input, type, now, cancellation)
                    cancellation.ensureActive()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                categoryErr = exception
                // Called after recording the error so that a failure caused by a cancelled call,
                // such as the I/O error from call.cancel(), ends the sync as a cancellation
                // instead of continuing with the next type.
                cancellation.ensureActive()
                Log.e(TAG, "Cat $type sync failed", exception)
            } finally {
                // The stream is closed before its response. Both helpers accept null and ignore
                // close errors, so this also runs when opening failed.
                closeQuietly(input)
                closeResponse(response)
            }
        }

        // 2) Live (UPSERT)
        var liveCount = 0
        val liveUrl = "$apiUrl&action=get_live_streams"
        try {
            // Live progress maps the row count onto 0.20..0.39. For example, 5,000 rows give
            // 5000/50000 = 0.10, reported as 0.30; from 9,500 rows on, the 0.19 cap holds it at
            // 0.39.
            liveCount = importLiveStreaming(db, playlistId, liveUrl, server, user, pass, now, cancellation) { count ->
                val fake = count / 50000f
                progress(fake.coerceAtMost(0.19f) + 0.20f, XtreamSyncStage.IMPORTING_LIVE, count)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            categoryErr = exception
            cancellation.ensureActive()
            Log.e(TAG, "Live Sync Failed", exception)
        }
        // liveCount stays 0 when importLiveStreaming throws, because the assignment never
        // completes. A failed download therefore deletes nothing, even though the batches
        // committed before the failure stay in the table.
        cleanupIfSafe(db, playlistId, "LiveStreams", now, "LIVE", liveCount, cancellation)

        // 3) VOD (UPSERT)
        var vodCount = 0
        val vodUrl = "$apiUrl&action=get_vod_streams"
        try {
            // VOD uses the same scale with a 0.29 cap on top of 0.40: 10,000 rows give 0.20 + 0.40
            // = 0.60, and 14,500 or more give 0.69.
            vodCount = importVodStreaming(db, playlistId, vodUrl, server, user, pass, now, cancellation) { count ->
                val fake = count / 50000f
                progress(fake.coerceAtMost(0.29f) + 0.40f, XtreamSyncStage.IMPORTING_VOD, count)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            categoryErr = exception
            cancellation.ensureActive()
            Log.e(TAG, "Vod Sync Failed", exception)
        }
        cleanupIfSafe(db, playlistId, "VodStreams", now, "VOD", vodCount, cancellation)

        // 4) Series (UPSERT)
        var seriesCount = 0
        val seriesUrl = "$apiUrl&action=get_series"
        try {
            // Series counts are divided by 20,000 instead and reach the 0.24 cap at 4,800 rows.
            // For example, 2,000 rows give 0.10 + 0.70 = 0.80, and the stage never reports above
            // 0.94.
            seriesCount = importSeriesStreaming(db, playlistId, seriesUrl, now, cancellation) { count ->
                val fake = count / 20000f
                progress(fake.coerceAtMost(0.24f) + 0.70f, XtreamSyncStage.IMPORTING_SERIES, count)
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            categoryErr = exception
            cancellation.ensureActive()
            Log.e(TAG, "Series Sync Failed", exception)
        }
        cleanupIfSafe(db, playlistId, "SeriesStreams", now, "SERIES", seriesCount, cancellation)

        // Cleanup categories
        progress(0.96f, XtreamSyncStage.CLEANING_UP, 0)
        // Categories are pruned only when at least one was read and no stage failed, so any
        // failure keeps all existing categories, including ones the server no longer lists.
        if (totalCats > 0 && categoryErr == null) {
            db.beginTransaction()
            try {
                // Deletes rows whose last_updated predates this run, meaning categories that no
                // request in this run returned.
                db.delete("Categories", "PlaylistId = ? AND last_updated < ?", arrayOf(playlistId.toString(), now.toString()))
                cancellation.ensureActive()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        if (categoryErr != null) {
            // Callers receive an IllegalStateException whose cause is the last stage error. Rows
            // already committed remain, and the import methods do not mark the playlist reloaded.
            throw IllegalStateException("Provider playlist reload failed", categoryErr)
        }

        val elapsed = System.currentTimeMillis() - tAll
        Log.d(TAG, "XC[$playlistId] SYNC: DONE OK. took=${elapsed}ms")

        // 1.0 with SUCCESS is reported only when every stage finished without error.
        progress(1.0f, XtreamSyncStage.SUCCESS, 0)
    }

    /**
     * IF NOT EXISTS makes repeated calls cheap. Any SQL error, for example a missing table, is
     * ignored and the import continues without that index.
     */
    private fun ensureImportIndexes(db: SQLiteDatabase) {
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_pl_sid ON LiveStreams(PlaylistId, StreamId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_pl_sid ON VodStreams(PlaylistId, StreamId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_pl_sid ON SeriesStreams(PlaylistId, SeriesId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_cat_pl_type_id ON Categories(PlaylistId, CategoryType, CategoryId)")
        } catch (_: Exception) {
        }
    }

    /**
     * Reads one category JSON array from input and upserts each entry by (PlaylistId,
     * CategoryType, CategoryId), stamping last_updated with now. The caller owns the transaction
     * and closes input; this method closes only its two statements. Returns the number of entries
     * with a non-empty category_id.
     */
    private fun syncCategoriesInternal(
        db: SQLiteDatabase,
        playlistId: Int,
        input: InputStream,
        type: String,
        now: Long,
        cancellation: PlaylistImportCancellation
    ): Int {
        // Lenient mode lets the reader accept non-standard JSON such as unquoted names or
        // single-quoted strings.
        val reader = JsonReader(InputStreamReader(input, "UTF-8")).apply { isLenient = true }

        var count = 0
        var categoryId: String? = null
        var categoryName: String?
        var parentId: Int
        var updateStmt: android.database.sqlite.SQLiteStatement? = null
        var insertStmt: android.database.sqlite.SQLiteStatement? = null

        try {
            updateStmt = db.compileStatement(
                "UPDATE Categories SET CategoryName=?, ParentId=?, last_updated=? " +
                        "WHERE PlaylistId=? AND CategoryType=? AND CategoryId=?"
            )

            insertStmt = db.compileStatement(
                "INSERT INTO Categories(PlaylistId, CategoryId, CategoryType, CategoryName, ParentId, last_updated) " +
                        "VALUES(?, ?, ?, ?, ?, ?)"
            )

            // The response must start with an array. An error object or an empty body makes this
            // throw, which the caller records as a stage failure, so existing categories are kept.
            val first = reader.peek()
            if (first != JsonToken.BEGIN_ARRAY) {
                throw IllegalStateException("Invalid provider list response")
            }
            val arrayCheck = reader.peek()
            if (arrayCheck != JsonToken.BEGIN_ARRAY) {
                return 0
            }
            reader.beginArray()

            while (reader.hasNext()) {
                cancellation.ensureActive()
                reader.beginObject()

                // Fields are reset for every object, so a value from the previous category never
                // carries into one that omits the key; a missing parent_id becomes 0.
                categoryId = null
                categoryName = null
                parentId = 0

                while (reader.hasNext()) {
                    cancellation.ensureActive()
                    when (reader.nextName()) {
                        "category_id" -> categoryId = nextStringOrNullNormalized(reader)
                        "category_name" -> categoryName = nextStringOrNullNormalized(reader)
                        "parent_id" -> parentId = nextIntOrNullFlexible(reader) ?: 0
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()

                // Copied to a local val so the null check smart-casts. Entries with a missing or
                // empty category_id are skipped and not counted.
                val cid = categoryId
                if (!cid.isNullOrEmpty()) {
                    updateStmt!!.clearBindings()
                    bindStringOrNull(updateStmt, 1, categoryName)
                    updateStmt.bindLong(2, parentId.toLong())
                    updateStmt.bindLong(3, now)
                    updateStmt.bindLong(4, playlistId.toLong())
                    updateStmt.bindString(5, type)
                    updateStmt.bindString(6, cid)

                    // Update first, and insert only when no row matched. A category id repeated
                    // within one response updates the row just inserted, so the table keeps one
                    // row while count grows by two.
                    val changed = updateStmt.executeUpdateDelete()
                    if (changed == 0) {
                        insertStmt!!.clearBindings()
                        insertStmt.bindLong(1, playlistId.toLong())
                        insertStmt.bindString(2, cid)
                        insertStmt.bindString(3, type)
                        bindStringOrNull(insertStmt, 4, categoryName)
                        insertStmt.bindLong(5, parentId.toLong())
                        insertStmt.bindLong(6, now)
                        insertStmt.executeInsert()
                    }

                    count++
                }
            }

            reader.endArray()
            return count
        } finally {
            // The statements are released even when parsing or cancellation throws mid-array;
            // input stays open for the caller.
            closeQuietly(updateStmt)
            closeQuietly(insertStmt)
        }
    }

    /**
     * Streams get_live_streams into LiveStreams, writing one row per object that has a stream_id,
     * with update-then-insert keyed by (PlaylistId, StreamId). Rows are committed every 2,000
     * objects, so a long list is split across many transactions and progress can be reported
     * between commits. Returns the number of rows written, and throws on network, parse or
     * database errors and on cancellation.
     */
    private fun importLiveStreaming(
        db: SQLiteDatabase,
        playlistId: Int,
        liveUrl: String,
        server: String,
        user: String,
        pass: String,
        now: Long,
        cancellation: PlaylistImportCancellation,
        progress: (Int) -> Unit
    ): Int {
        var rowsAffected = 0
        var jsonInput: java.io.InputStream? = null
        var responseObj: okhttp3.Response? = null
        var reader: JsonReader? = null
        var updateStmt: android.database.sqlite.SQLiteStatement? = null
        var insertStmt: android.database.sqlite.SQLiteStatement? = null

        try {
            // Up to three attempts to open the response. A failure while reading the body later is
            // not retried and fails the stage.
            val pair = openHttpStreamWithRetry(liveUrl, 90000, 3, cancellation)
            jsonInput = pair.first
            responseObj = pair.second as? okhttp3.Response

            // The reader wraps the stream and decodes UTF-8; closing it in the outer finally also
            // closes the wrapped stream.
            reader = JsonReader(InputStreamReader(jsonInput, "UTF-8")).apply { isLenient = true }

            val sqlUpdate = "UPDATE LiveStreams SET " +
                    "Name=?, CategoryId=?, StreamIcon=?, " +
                    "Url=?, is_adult=?, Num=?, " +
                    "Added=?, TvArchive=?, EpgChannelId=?, " +
                    "CustomSid=?, last_updated=? " +
                    "WHERE PlaylistId=? AND StreamId=?"
            // Both statements are compiled once and rebound for every row, so the SQL is not
            // parsed again per stream.
            updateStmt = db.compileStatement(sqlUpdate)

            val sqlInsert = "INSERT INTO LiveStreams(" +
                    "PlaylistId, StreamId, Name, " +
                    "CategoryId, StreamIcon, Url, " +
                    "is_adult, Num, Added, " +
                    "TvArchive, EpgChannelId, CustomSid, " +
                    "last_updated" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)"
            insertStmt = db.compileStatement(sqlInsert)

            // The transaction starts only after the response has opened, so a connection failure
            // writes nothing.
            db.beginTransaction()
            try {
                val first = reader.peek()
                if (first != JsonToken.BEGIN_ARRAY) {
                    throw IllegalStateException("Invalid provider list response")
                }

                val arrayCheck = reader.peek()
                if (arrayCheck != JsonToken.BEGIN_ARRAY) {
                    return rowsAffected
                }
                reader.beginArray()

                while (reader.hasNext()) {
                    cancellation.ensureActive()
                    reader.beginObject()

                    // Declared inside the loop so every object starts from defaults: a missing or
                    // non-numeric num, is_adult or tv_archive becomes 0, and missing strings stay
                    // null.
                    var streamId: Int? = null
                    var name: String? = null
                    var num = 0
                    var catId: String? = null
                    var icon: String? = null
                    var isAdult = 0
                    var added: String? = null
                    var tvArchive = 0
                    var epgId: String? = null
                    var customSid: String? = null

                    while (reader.hasNext()) {
                        cancellation.ensureActive()
                        when (reader.nextName()) {
                            "stream_id" -> streamId = nextIntOrNullFlexible(reader)
                            "name" -> name = nextStringOrNullNormalized(reader)
                            "stream_icon" -> icon = nextStringOrNullNormalized(reader)
                            "category_id" -> catId = nextStringOrNullNormalized(reader)
                            "num" -> num = nextIntOrNullFlexible(reader) ?: 0
                            "epg_channel_id" -> epgId = nextStringOrNullNormalized(reader)
                            "added" -> added = nextStringOrNullNormalized(reader)
                            "is_adult" -> isAdult = nextIntOrNullFlexible(reader) ?: 0
                            "tv_archive" -> tvArchive = nextIntOrNullFlexible(reader) ?: 0
                            "custom_sid" -> customSid = nextStringOrNullNormalized(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()

                    // An object without a parsable stream_id is skipped: continue jumps to the
                    // next object, so it is neither written nor counted.
                    val sid = streamId ?: continue

                    // The credentials are encoded the same way as in the API URL, so a password
                    // "p/q" becomes "p%2Fq" and cannot add a path segment to the play URL.
                    val safeUser = enc(user)
                    val safePass = enc(pass)

                    // Live play URL carries no container extension
                    val playUrl = "$server/$safeUser/$safePass/$sid"

                    // The numbers are widened once because SQLiteStatement binds only longs; the
                    // update and the insert both reuse them.
                    val adultInt = isAdult.toLong()
                    val numLong = num.toLong()
                    val tvArchInt = tvArchive.toLong()
                    val pId = playlistId.toLong()
                    val sId = sid.toLong()

                    // clearBindings drops the previous row's values. bindStringOrNull binds NULL
                    // for null or empty strings, so a field the server omits clears the stored
                    // value on update.
                    updateStmt!!.clearBindings()
                    bindStringOrNull(updateStmt, 1, name)
                    bindStringOrNull(updateStmt, 2, catId)
                    bindStringOrNull(updateStmt, 3, icon)
                    updateStmt.bindString(4, playUrl)
                    updateStmt.bindLong(5, adultInt)
                    updateStmt.bindLong(6, numLong)
                    bindStringOrNull(updateStmt, 7, added)
                    updateStmt.bindLong(8, tvArchInt)
                    bindStringOrNull(updateStmt, 9, epgId)
                    bindStringOrNull(updateStmt, 10, customSid)
                    updateStmt.bindLong(11, now)
                    updateStmt.bindLong(12, pId)
                    updateStmt.bindLong(13, sId)

                    // executeUpdateDelete returns the number of matched rows; 0 means this stream
                    // is new for the playlist.
                    val changed = updateStmt.executeUpdateDelete()

                    if (changed == 0) {
                        insertStmt!!.clearBindings()
                        insertStmt.bindLong(1, pId)
                        insertStmt.bindLong(2, sId)
                        bindStringOrNull(insertStmt, 3, name)
                        bindStringOrNull(insertStmt, 4, catId)
                        bindStringOrNull(insertStmt, 5, icon)
                        insertStmt.bindString(6, playUrl)
                        insertStmt.bindLong(7, adultInt)
                        insertStmt.bindLong(8, numLong)
                        bindStringOrNull(insertStmt, 9, added)
                        insertStmt.bindLong(10, tvArchInt)
                        bindStringOrNull(insertStmt, 11, epgId)
                        bindStringOrNull(insertStmt, 12, customSid)
                        insertStmt.bindLong(13, now)
                        insertStmt.executeInsert()
                    }

                    // Counts updated and inserted rows alike, so it is the number of valid objects
                    // processed, not the number of new streams.
                    rowsAffected++
                    // Commit in batches and report progress
                    if (rowsAffected % 2000 == 0) {
                        // Every 2,000 rows, the open batch is committed and a new one begun; at
                        // 4,000 rows the second batch commits. The cancel check runs before the
                        // commit, so a cancel throws while the transaction is unmarked, and only
                        // the rows since the last commit roll back.
                        cancellation.ensureActive()
                        db.setTransactionSuccessful()
                        db.endTransaction()
                        // Progress is reported between transactions, while no write is pending.
                        progress(rowsAffected)
                        db.beginTransaction()
                    }
                }

                // A body cut off before the closing bracket throws at or before this point, and
                // the last partial batch is rolled back.
                reader.endArray()
                cancellation.ensureActive()
                db.setTransactionSuccessful()
            } finally {
                // Ends the batch open at that moment: it is committed if setTransactionSuccessful
                // ran and rolled back otherwise.
                db.endTransaction()
                // The final count is reported on success and after ordinary errors, but not after
                // a cancel.
                if (cancellation.isActive) {
                    progress(rowsAffected)
                }
            }

            return rowsAffected
        } finally {
            // Closes the reader (which closes its stream), then the stream wrapper (which also
            // releases the cancel registration), the response and the statements. Each close
            // ignores nulls and errors.
            closeQuietly(reader)
            closeQuietly(jsonInput)
            closeResponse(responseObj)
            closeQuietly(updateStmt)
            closeQuietly(insertStmt)
        }
    }

    /**
     * Returns up to limit programmes for one stream. Playlists with source "custom" are read from
     * EpgDao, and "xtream_auto" playlists of type "xc" query get_short_epg on the server; every
     * other case returns null.
     */
    fun getShortEpg(
        playlistId: Int,
        streamId: Int,
        limit: Int = 4
    ): List<EpgShort>? {
        val playlist = PlaylistDao(context).getById(playlistId)
        // Stored times are epoch milliseconds: a startAt of 3,600,000 yields startSeconds 3600 and
        // a start string formatted in the device's time zone. This branch can return an empty
        // list, unlike the server branch.
        if (playlist?.epgSource == "custom") {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(ZoneId.systemDefault())
            return EpgDao(context)
                .getProgramsForStream(playlistId, streamId, limit)
                .map { program ->
                    EpgShort(
                        title = program.title,
                        start = formatter.format(Instant.ofEpochMilli(program.startAt)),
                        end = formatter.format(Instant.ofEpochMilli(program.endAt)),
                        description = program.description.orEmpty(),
                        startSeconds = program.startAt / 1000,
                        endSeconds = program.endAt / 1000
                    )
                }
        }
        // A missing playlist, any other EPG source, a non-"xc" playlist or missing stored
        // credentials all give null before any request is made.
        if (playlist == null || playlist.epgSource != "xtream_auto" || playlist.playlistType != "xc") return null
        val username = playlist.urlUsername ?: return null
        val password = playlist.urlPassword ?: return null
        val server = playlist.urlUrl ?: return null

        // Uses the stored portal as is; for playlists imported by this class it holds the
        // normalized portal.
        val url = "$server/player_api.php?username=${enc(username)}&password=${enc(password)}&action=get_short_epg&stream_id=$streamId&limit=$limit"

        try {
            // One attempt with a 15-second call timeout and no cancellation hook; a non-2xx status
            // yields null.
            val responseJson = httpGet(url, timeoutMs = 15000)
            if (responseJson == null) return null

            val root = JSONObject(responseJson)
            val arr = root.optJSONArray("epg_listings")

            // An empty or absent epg_listings array returns null, not an empty list.
            if (arr != null && arr.length() > 0) {
                val result = ArrayList<EpgShort>(arr.length())
                for (i in 0 until arr.length()) {
                    // title and description pass through decodeBase64 and are read as UTF-8. start
                    // and end are kept as the server's strings, and the timestamps are in seconds,
                    // 0 when missing.
                    val obj = arr.getJSONObject(i)
                    result.add(
                        EpgShort(
                            title = decodeBase64(obj.optString("title")),
                            start = obj.optString("start"),
                            end = obj.optString("end"),
                            description = decodeBase64(obj.optString("description")),
                            startSeconds = obj.optLong("start_timestamp"),
                            endSeconds = obj.optLong("stop_timestamp")
                        )
                    )
                }
                return result
            }
        } catch (e: Exception) { }
        // Any network, JSON or decoding error inside the try ends here as null.
        return null
    }

    /**
     * Fetches get_series_info and builds SeriesDetails from three parts. Info comes from the
     * "info" object, and episodes are grouped by the JSON season keys. Seasons come from the
     * "seasons" array or, when that is missing or empty, are derived from the numeric episode
     * keys. Returns null for non-"xc" playlists, missing credentials or any failure.
     */
    fun getSeriesDetails(playlistId: Int, seriesId: Int): SeriesDetails? {
        val playlist = PlaylistDao(context).getById(playlistId) ?: return null
        if (playlist.playlistType != "xc") return null

        val username = playlist.urlUsername ?: return null
        val password = playlist.urlPassword ?: return null
        val server = playlist.urlUrl ?: return null

        val url = "$server/player_api.php?username=${enc(username)}&password=${enc(password)}&action=get_series_info&series_id=$seriesId"

        try {
            val jsonStr = httpGet(url, timeoutMs = 25000)
            if (jsonStr == null) return null

            // A body without an "info" object makes getJSONObject throw, and the whole call
            // returns null.
            val root = JSONObject(jsonStr)

            // 1️⃣ Parse Info Tag
            val infoObj = root.getJSONObject("info")
            // backdrop_path is optional; when present, every element is added in order.
            val backdropArray = infoObj.optJSONArray("backdrop_path")
            val backdropList = mutableListOf<String>()

            if (backdropArray != null) {
                for (i in 0 until backdropArray.length()) {
                    backdropList.add(backdropArray.getString(i))
                }
            }

            val info = SeriesInfo(
                name = infoObj.optString("name"),
                cover = infoObj.optString("cover"),
                plot = infoObj.optString("plot"),
                cast = infoObj.optString("cast"),
                director = infoObj.optString("director"),
                genre = infoObj.optString("genre"),
                releaseDate = infoObj.optString("releaseDate"),
                rating = infoObj.optString("rating"),
                backdrop = backdropList
            )

            // 2️⃣ Parse Episodes Tag (Advanced Hierarchy)
            val episodesObj = root.optJSONObject("episodes")
            // Map keys are the JSON keys as sent, such as "1" or "2", so callers look episodes up
            // by the season number's string form.
            val episodesMap = mutableMapOf<String, List<Episode>>()
            val seasonNumsFromEpisodes = mutableListOf<Int>()

            if (episodesObj != null) {
                val keys = episodesObj.keys()
                while (keys.hasNext()) {
                    val seasonKey = keys.next()
                    // A season key whose value is not an array throws, which discards the whole
                    // result and returns null.
                    val seasonEpsArray = episodesObj.getJSONArray(seasonKey)
                    val currentSeasonEps = mutableListOf<Episode>()

                    for (i in 0 until seasonEpsArray.length()) {
                        val epObj = seasonEpsArray.getJSONObject(i)
                        currentSeasonEps.add(
                            Episode(
                                id = epObj.optString("id"), // Safe string retrieval
                                episodeNum = epObj.optInt("episode_num"),
                                title = epObj.optString("title"),
                                containerExtension = epObj.optString("container_extension"),
                                season = epObj.optInt("season")
                            )
                        )
                    }
                    // Key format "1", "2" hota hai yaha season numbers ka
                    episodesMap[seasonKey] = currentSeasonEps
                    // Only keys that parse as integers feed the derived season list; other keys
                    // still keep their episodes in the map.
                    seasonKey.toIntOrNull()?.let { seasonNumsFromEpisodes.add(it) }
                }
            }

            // 3️⃣ Parse Seasons Tag
            // Seasons are derived from the episode keys when the JSON list is missing or empty
            val seasonsArray = root.optJSONArray("seasons")
            val seasonsList = mutableListOf<Season>()

            // A non-empty seasons array is used as is, even if its numbers differ from the episode
            // keys.
            if (seasonsArray != null && seasonsArray.length() > 0) {
                for (i in 0 until seasonsArray.length()) {
                    val sObj = seasonsArray.getJSONObject(i)
                    seasonsList.add(
                        Season(
                            airDate = sObj.optString("air_date"),
                            episodeCount = sObj.optInt("episode_count"),
                            id = sObj.optInt("id"),
                            name = sObj.optString("name"),
                            seasonNumber = sObj.optInt("season_number"),
                            cover = sObj.optString("cover")
                        )
                    )
                }
            } else if (seasonNumsFromEpisodes.isNotEmpty()) {
                // Derived seasons are sorted numerically: keys "10" and "2" give Season 2 then
                // Season 10. Each uses the series cover and its episode count from the map.
                val sortedNums = seasonNumsFromEpisodes.sorted()
                for (sn in sortedNums) {
                    // The count is looked up by the integer's string form, so a key "01" becomes
                    // season 1 but finds no "1" entry and reports 0 episodes.
                    val ecount = episodesMap[sn.toString()]?.size ?: 0
                    seasonsList.add(
                        Season(
                            airDate = "",
                            episodeCount = ecount,
                            id = sn,
                            name = "Season $sn",
                            seasonNumber = sn,
                            cover = info.cover
                        )
                    )
                }
            }

            // 🔥 Build Hierarchy Response
            return SeriesDetails(
                info = info,
                seasons = seasonsList,
                episodes = episodesMap
            )

        } catch (e: Exception) {
        }
        // Reached only when the try block threw.
        return null
    }

    /**
     * Fetches get_vod_info for one movie and maps its "info" object. Returns null for non-"xc"
     * playlists, missing credentials, a failed request, or a response without "info".
     */
    fun getVodInfo(playlistId: Int, vodId: Int): VodInfo? {
        val db = PlaylistDao(context).getById(playlistId) ?: return null
        if (db.playlistType != "xc") return null

        val user = db.urlUsername ?: return null
        val pass = db.urlPassword ?: return null
        val host = db.urlUrl ?: return null

        val url = "$host/player_api.php?username=${enc(user)}&password=${enc(pass)}&action=get_vod_info&vod_id=$vodId"

        try {
            val json = httpGet(url, timeoutMs = 20000) ?: return null
            val root = JSONObject(json)
            val info = root.optJSONObject("info") ?: return null

            // backdrop takes the first backdrop_path entry. The "backdrop" field is read only when
            // backdrop_path is absent or not an array, because optString(0) on an empty array
            // returns "" rather than null.
            return VodInfo(
                movieImage = info.optString("movie_image"),
                plot = info.optString("plot"),
                rating = info.optString("rating"),
                releaseDate = info.optString("releasedate"),
                backdrop = info.optJSONArray("backdrop_path")?.optString(0)
                    ?: info.optString("backdrop")
            )
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * Applies the same batching, cancellation and update-then-insert scheme as importLiveStreaming
     * to get_vod_streams and VodStreams. The play URL adds a movie path segment and the item's
     * container extension.
     */
    private fun importVodStreaming(
        db: SQLiteDatabase,
        playlistId: Int,
        url: String,
        server: String,
        user: String,
        pass: String,
        now: Long,
        cancellation: PlaylistImportCancellation,
        progress: (Int) -> Unit
    ): Int {
        var rowsAffected = 0
        var inputStream: InputStream? = null
        var responseObj: okhttp3.Response? = null
        var reader: JsonReader? = null
        var updateStmt: android.database.sqlite.SQLiteStatement? = null
        var insertStmt: android.database.sqlite.SQLiteStatement? = null

        try {
            val pair = openHttpStreamWithRetry(url, 120000, 3, cancellation)
            inputStream = pair.first
            responseObj = pair.second as? okhttp3.Response

            reader = JsonReader(InputStreamReader(inputStream, "UTF-8")).apply { isLenient = true }

            val sqlUpdate = "UPDATE VodStreams SET " +
                    "Name=?, CategoryId=?, StreamIcon=?, " +
                    "Url=?, IsAdult=?, Rating=?, " +
                    "Added=?, last_updated=? " +
                    "WHERE PlaylistId=? AND StreamId=?"
            updateStmt = db.compileStatement(sqlUpdate)

            val sqlInsert = "INSERT INTO VodStreams(" +
                    "PlaylistId, StreamId, Name, " +
                    "CategoryId, StreamIcon, Url, " +
                    "IsAdult, Rating, Added, " +
                    "last_updated" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?)"
            insertStmt = db.compileStatement(sqlInsert)

            db.beginTransaction()
            try {
                val first = reader.peek()
                if (first != JsonToken.BEGIN_ARRAY) {
                    throw IllegalStateException("Invalid provider list response")
                }
                val arrayCheck = reader.peek()
                if (arrayCheck != JsonToken.BEGIN_ARRAY) return rowsAffected
                reader.beginArray()

                while (reader.hasNext()) {
                    cancellation.ensureActive()
                    reader.beginObject()

                    var streamId: Int? = null
                    var name: String? = null
                    var catId: String? = null
                    var icon: String? = null
                    var isAdult = 0
                    var added: String? = null
                    var rating: String? = null
                    // The extension defaults to mp4 when container_extension is missing, null or
                    // blank, so every play URL ends in an extension.
                    var ext = "mp4"

                    while (reader.hasNext()) {
                        cancellation.ensureActive()
                        when (reader.nextName()) {
                            "stream_id" -> streamId = nextIntOrNullFlexible(reader)
                            "name" -> name = nextStringOrNullNormalized(reader)
                            "stream_icon" -> icon = nextStringOrNullNormalized(reader)
                            "category_id" -> catId = nextStringOrNullNormalized(reader)
                            "container_extension" -> ext = nextStringOrNullNormalized(reader) ?: "mp4"
                            "added" -> added = nextStringOrNullNormalized(reader)
                            "rating" -> rating = nextStringOrNullNormalized(reader)
                            "is_adult" -> isAdult = nextIntOrNullFlexible(reader) ?: 0
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()

                    // Objects without a parsable stream_id are skipped and not counted.
                    val sid = streamId ?: continue

                    val safeUser = enc(user)
                    val safePass = enc(pass)
                    val playUrl = "$server/movie/$safeUser/$safePass/$sid.$ext"

                    val adultInt = isAdult.toLong()
                    val pId = playlistId.toLong()
                    val sId = sid.toLong()

                    updateStmt!!.clearBindings()
                    bindStringOrNull(updateStmt, 1, name)
                    bindStringOrNull(updateStmt, 2, catId)
                    bindStringOrNull(updateStmt, 3, icon)
                    updateStmt.bindString(4, playUrl)
                    updateStmt.bindLong(5, adultInt)
                    bindStringOrNull(updateStmt, 6, rating)
                    bindStringOrNull(updateStmt, 7, added)
                    updateStmt.bindLong(8, now)
                    updateStmt.bindLong(9, pId)
                    updateStmt.bindLong(10, sId)

                    val changed = updateStmt.executeUpdateDelete()
                    if (changed == 0) {
                        insertStmt!!.clearBindings()
                        insertStmt.bindLong(1, pId)
                        insertStmt.bindLong(2, sId)
                        bindStringOrNull(insertStmt, 3, name)
                        bindStringOrNull(insertStmt, 4, catId)
                        bindStringOrNull(insertStmt, 5, icon)
                        insertStmt.bindString(6, playUrl)
                        insertStmt.bindLong(7, adultInt)
                        bindStringOrNull(insertStmt, 8, rating)
                        bindStringOrNull(insertStmt, 9, added)
                        insertStmt.bindLong(10, now)
                        insertStmt.executeInsert()
                    }

                    rowsAffected++
                    if (rowsAffected % 2000 == 0) {
                        cancellation.ensureActive()
                        db.setTransactionSuccessful()
                        db.endTransaction()
                        progress(rowsAffected)
                        db.beginTransaction()
                    }
                }

                reader.endArray()
                cancellation.ensureActive()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                if (cancellation.isActive) {
                    progress(rowsAffected)
                }
            }

            return rowsAffected
        } finally {
            closeQuietly(reader)
            closeQuietly(inputStream)
            closeResponse(responseObj)
            closeQuietly(updateStmt)
            closeQuietly(insertStmt)
        }
    }

    /**
     * Imports get_series into SeriesStreams with the same batching and update-then-insert scheme,
     * keyed by (PlaylistId, SeriesId). No play URL is built here, so the server and credentials
     * are not needed; episodes are fetched per series by getSeriesDetails.
     */
    private fun importSeriesStreaming(
        db: SQLiteDatabase,
        playlistId: Int,
        seriesUrl: String,
        now: Long,
        cancellation: PlaylistImportCancellation,
        progress: (Int) -> Unit
    ): Int {
        var rowsAffected = 0
        var inputStream: InputStream? = null
        var responseObj: okhttp3.Response? = null
        var reader: JsonReader? = null
        var updateStmt: android.database.sqlite.SQLiteStatement? = null
        var insertStmt: android.database.sqlite.SQLiteStatement? = null

        try {
            val pair = openHttpStreamWithRetry(seriesUrl, 90000, 3, cancellation)
            inputStream = pair.first
            responseObj = pair.second as? okhttp3.Response

            reader = JsonReader(InputStreamReader(inputStream, "UTF-8")).apply { isLenient = true }

            val sqlUpdate = "UPDATE SeriesStreams SET " +
                    "Name=?, CategoryId=?, Cover=?, " +
                    "LastModified=?, Rating=?, Genre=?, " +
                    "Director=?, last_updated=? " +
                    "WHERE PlaylistId=? AND SeriesId=?"
            updateStmt = db.compileStatement(sqlUpdate)

            val sqlInsert = "INSERT INTO SeriesStreams(" +
                    "PlaylistId, SeriesId, Name, " +
                    "CategoryId, Cover, LastModified, " +
                    "Rating, Genre, Director, " +
                    "last_updated" +
                    ") VALUES(?,?,?,?,?,?,?,?,?,?)"
            insertStmt = db.compileStatement(sqlInsert)

            db.beginTransaction()
            try {
                val first = reader.peek()
                if (first != JsonToken.BEGIN_ARRAY) {
                    throw IllegalStateException("Invalid provider list response")
                }
                val arrayCheck = reader.peek()
                if (arrayCheck != JsonToken.BEGIN_ARRAY) return rowsAffected
                reader.beginArray()

                while (reader.hasNext()) {
                    cancellation.ensureActive()
                    reader.beginObject()

                    var seriesId: Int? = null
                    var name: String? = null
                    var catId: String? = null
                    var cover: String? = null
                    // last_modified may be a number or a numeric string. Anything else stays null
                    // and is stored as NULL through bindLongOrNull.
                    var lastModified: Long? = null
                    var rating: String? = null
                    var genre: String? = null
                    var director: String? = null

                    while (reader.hasNext()) {
                        cancellation.ensureActive()
                        when (reader.nextName()) {
                            "series_id" -> seriesId = nextIntOrNullFlexible(reader)
                            "name" -> name = nextStringOrNullNormalized(reader)
                            "category_id" -> catId = nextStringOrNullNormalized(reader)
                            "cover" -> cover = nextStringOrNullNormalized(reader)
                            "last_modified" -> lastModified = nextLongOrNullFlexible(reader)
                            "rating" -> rating = nextStringOrNullNormalized(reader)
                            "genre" -> genre = nextStringOrNullNormalized(reader)
                            "director" -> director = nextStringOrNullNormalized(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()

                    // Series without a parsable series_id are skipped and not counted.
                    val sid = seriesId ?: continue

                    updateStmt!!.clearBindings()
                    bindStringOrNull(updateStmt, 1, name)
                    bindStringOrNull(updateStmt, 2, catId)
                    bindStringOrNull(updateStmt, 3, cover)
                    bindLongOrNull(updateStmt, 4, lastModified)
                    bindStringOrNull(updateStmt, 5, rating)
                    bindStringOrNull(updateStmt, 6, genre)
                    bindStringOrNull(updateStmt, 7, director)
                    updateStmt.bindLong(8, now)
                    updateStmt.bindLong(9, playlistId.toLong())
                    updateStmt.bindLong(10, sid.toLong())

                    val changed = updateStmt.executeUpdateDelete()
                    if (changed == 0) {
                        insertStmt!!.clearBindings()
                        insertStmt.bindLong(1, playlistId.toLong())
                        insertStmt.bindLong(2, sid.toLong())
                        bindStringOrNull(insertStmt, 3, name)
                        bindStringOrNull(insertStmt, 4, catId)
                        bindStringOrNull(insertStmt, 5, cover)
                        bindLongOrNull(insertStmt, 6, lastModified)
                        bindStringOrNull(insertStmt, 7, rating)
                        bindStringOrNull(insertStmt, 8, genre)
                        bindStringOrNull(insertStmt, 9, director)
                        insertStmt.bindLong(10, now)
                        insertStmt.executeInsert()
                    }

                    rowsAffected++
                    if (rowsAffected % 2000 == 0) {
                        cancellation.ensureActive()
                        db.setTransactionSuccessful()
                        db.endTransaction()
                        progress(rowsAffected)
                        db.beginTransaction()
                    }
                }

                reader.endArray()
                cancellation.ensureActive()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                if (cancellation.isActive) {
                    progress(rowsAffected)
                }
            }

            return rowsAffected
        } finally {
            closeQuietly(reader)
            closeQuietly(inputStream)
            closeResponse(responseObj)
            closeQuietly(updateStmt)
            closeQuietly(insertStmt)
        }
    }

    // ------------------------------------------------------------
    // NETWORK UTILS
    // ------------------------------------------------------------

    suspend fun getAccountStatusOnly(playlistId: Int, user: String, pass: String, server: String): Long? =
        withPlaylistImportCancellation { cancellation ->
            val portal = normalizePortal(server) ?: throw Exception("Invalid Server URL")
            // Re-checks an existing account and refreshes only ExpDate and Status in
            // XcApiAccounts. Returns exp_date in seconds, or null when the server sends none.
            val apiUrl = "$portal/player_api.php?username=${enc(user)}&password=${enc(pass)}"

            Log.d(TAG, "XC[$playlistId] STATUS: checking account ...")

            // Lighter than an import: two attempts with a 5-second call timeout and one 1-second
            // pause between them.
            val json = httpGetWithRetry(apiUrl, timeoutMs = 5000, retries = 2, cancellation = cancellation)
                ?: throw Exception("Failed to connect to server")

            val obj = try { JSONObject(json) } catch (e: Exception) {
                throw Exception("Invalid response from server")
            }
            if (!obj.has("user_info")) throw Exception("Authentication failed")

            val userInfo = obj.getJSONObject("user_info")
            // An expired account throws here, before the update, so the stored status is not
            // changed to the expired value.
            checkExpiration(userInfo)

            val exp = userInfo.optString("exp_date").toLongOrNull()
            val status = userInfo.optString("status")

            val db = dbHelper.writableDatabase
            db.beginTransaction()
            try {
                val cv = ContentValues().apply {
                    put("ExpDate", exp)
                    put("Status", status)
                }
                // Only existing rows of the playlist are updated. When none exists, nothing is
                // inserted and the exp value is still returned.
                db.update("XcApiAccounts", cv, "PlaylistId = ?", arrayOf(playlistId.toString()))
                cancellation.ensureActive()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }

            exp
        }

    private fun normalizePortal(rawInput: String): String? {
        return try {
            val s = rawInput.trim()
            val url = if (!s.startsWith("http://", true) && !s.startsWith("https://", true)) "http://$s" else s
            val uri = Uri.parse(url)
            val host = uri.host ?: throw Exception()
            val scheme = uri.scheme ?: "http"
            val port = if (uri.port != -1) ":${uri.port}" else ""
            // Only the encoded path is kept, so any query pasted with the URL, such as
            // "?username=...", is dropped.
            val path = uri.encodedPath.orEmpty().trimEnd('/')
            val cleanPath = path.replace(Regex("(?i)/(get\\.php|player_api\\.php|playlist\\.m3u)$"), "")
            "$scheme://$host$port${cleanPath.trimEnd('/')}"
        } catch (_: Exception) { null }
    }

    /**
     * Returns the whole body as a string, or null for non-2xx responses and for network or read
     * errors; a cancellation is rethrown. Without a cancellation argument, it blocks until the
     * call finishes or times out.
     */
    private fun httpGet(
        url: String,
        timeoutMs: Int = 30000,
        cancellation: PlaylistImportCancellation? = null
    ): String? {
        cancellation?.ensureActive()
        val req = Request.Builder()
            .url(url)
            .header("User-Agent", VALID_USER_AGENT)
            .header("Accept", "*/*")
            .header("Connection", "keep-alive")
            .build()

        val call = client.newCall(req)
        // Adds a limit covering the whole call, from connecting through reading the body, on top
        // of the client's connect and read limits.
        call.timeout().timeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
        // The registration links the cancellation to call.cancel(), so a cancel can interrupt a
        // blocked request; it is released in finally on every path.
        val registration = cancellation?.register { call.cancel() }
        try {
            return call.execute().use { resp ->
                cancellation?.ensureActive()
                // Returning null from inside use still closes the response.
                if (!resp.isSuccessful) return null
                val body = resp.body
                body?.string().also { cancellation?.ensureActive() }
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
            // A cancelled call surfaces as an ordinary I/O error; ensureActive turns it back into
            // a cancellation before null would be returned.
            cancellation?.ensureActive()
            return null
        } finally {
            registration?.close()
        }
    }

    /**
     * Makes up to retries attempts, pausing i seconds after attempt i except after the last, so
     * three attempts wait 1 s and then 2 s. The pause goes through cancellation.waitBeforeRetry
     * when a cancellation is given and Thread.sleep otherwise. With retries 0, no request is made
     * and null is returned.
     */
    private fun httpGetWithRetry(
        url: String,
        timeoutMs: Int = 30000,
        retries: Int = 3,
        cancellation: PlaylistImportCancellation? = null
    ): String? {
        var last: String? = null

        for (i in 1..retries) {
            cancellation?.ensureActive()
            last = httpGet(url, timeoutMs, cancellation)
            if (last != null) return last
            if (i < retries) {
                if (cancellation != null) {
                    cancellation.waitBeforeRetry(i * 1000L)
                } else {
                    Thread.sleep(i * 1000L)
                }
            }
        }

        return last
    }

    /**
     * Opens a GET and returns the body stream together with the response, typed as Any?; the
     * caller must close both. Any failure before the stream is returned releases the response and
     * the registration and is rethrown.
     */
    private fun openHttpStream(
        url: String,
        timeoutMs: Int = 30000,
        cancellation: PlaylistImportCancellation? = null
    ): Pair<InputStream, Any?> {
        cancellation?.ensureActive()
        val req = Request.Builder()
            .url(url)
            .header("User-Agent", VALID_USER_AGENT)
            .header("Accept", "*/*")
            .header("Connection", "keep-alive")
            .build()

        val call = client.newCall(req)
        var resp: okhttp3.Response? = null
        // The cancel hook stays registered after this method returns and is released when the
        // returned stream is closed.
        val registration = cancellation?.register { call.cancel() }

        try {
            resp = call.execute()
            cancellation?.ensureActive()

            // A non-2xx status fails with a message such as "HTTP_404", which the retry wrapper
            // treats like any other error.
            if (!resp.isSuccessful) {
                throw Exception("HTTP_${resp.code}")
            }
            val body = resp.body ?: throw Exception("Empty body")
            val stream = body.byteStream()

            // Closing the stream also releases the cancellation registration
            val input = object : InputStream() {
                // Reads delegate to the body stream; only close adds behaviour.
                override fun read(): Int = stream.read()
                // Releasing the registration in finally removes the hook even if closing the body
                // throws.
                override fun close() {
                    try {
                        stream.close()
                    } finally {
                        registration?.close()
                    }
                }
            }

            return Pair(input, resp)
        } catch (exception: Exception) {
            registration?.close()
            closeResponse(resp)
            cancellation?.ensureActive()
            throw exception
        }
    }

    /**
     * Uses the same attempt and pause schedule as httpGetWithRetry, but failures are exceptions:
     * the last one is rethrown after all attempts. A cancellation is never retried.
     */
    private fun openHttpStreamWithRetry(
        url: String,
        timeoutMs: Int = 30000,
        retries: Int = 3,
        cancellation: PlaylistImportCancellation? = null
    ): Pair<InputStream, Any?> {
        var last: Exception? = null

        for (i in 1..retries) {
            cancellation?.ensureActive()
            try {
                return openHttpStream(url, timeoutMs, cancellation)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                last = exception
                cancellation?.ensureActive()
            }
            if (i < retries) {
                if (cancellation != null) {
                    cancellation.waitBeforeRetry(i * 1000L)
                } else {
                    Thread.sleep(i * 1000L)
                }
            }
        }

        // last is null only when retries is 0 or less; for 0, the message is "Failed after 0
        // retries".
        throw last ?: Exception("Failed after $retries retries")
    }

    /**
     * Reads a JSON value as a trimmed string or null. Numbers come back as their text, so 12
     * becomes "12", and objects and arrays are skipped. Null, blank text and the literal "null" in
     * any case all give null, and " Sports " becomes "Sports".
     */
    private fun nextStringOrNullNormalized(reader: JsonReader): String? {
        val s = when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            else -> { reader.skipValue(); null }
        }

        if (s.isNullOrBlank() || s.equals("null", true)) return null
        return s.trim()
    }

    /**
     * Accepts integers sent as numbers or as strings: 12 and "12" both give 12, while "abc", " 12"
     * and null give null, and objects and arrays are skipped. A numeric token that is not an Int,
     * such as 1.5, makes nextInt throw and fails the current stage.
     */
    private fun nextIntOrNullFlexible(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            JsonToken.NUMBER -> reader.nextInt()
            JsonToken.STRING -> reader.nextString().toIntOrNull()
            else -> { reader.skipValue(); null }
        }
    }

    /**
     * Long counterpart of nextIntOrNullFlexible with the same rules, used for series
     * last_modified.
     */
    private fun nextLongOrNullFlexible(reader: JsonReader): Long? {
        return when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            JsonToken.NUMBER -> reader.nextLong()
            JsonToken.STRING -> reader.nextString().toLongOrNull()
            else -> { reader.skipValue(); null }
        }
    }

    /**
     * Form encoding for query and path parts: "a b" becomes "a+b" and "@" becomes "%40".
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * Blank input gives "", and input that Base64.decode rejects is returned unchanged.
     */
    private fun decodeBase64(s: String?): String {
        if (s.isNullOrBlank()) return ""
        return try {
            String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8)
        } catch (_: Exception) { s }
    }

    /**
     * Replaces the password query value before logging: "...&password=abc&action=x" becomes
     * "...&password=***&action=x".
     */
    private fun safeUrlForLog(url: String): String = url.replace(Regex("password=([^&]+)"), "password=***")
    /**
     * Logs used heap, total minus free memory, in whole megabytes by integer division.
     */
    private fun logMem(tag: String) {
        val rt = Runtime.getRuntime()
        val used = rt.totalMemory() - rt.freeMemory()
        Log.d(TAG, "$tag MEM: ${used / 1024 / 1024}MB used")
    }

    private fun stageLog(playlistId: Int, stage: String, msg: String) = Log.d(TAG, "XC[$playlistId] $stage: $msg")

    /**
     * Empty strings are stored as NULL just like nulls, so these bindings never write "".
     */
    private fun bindStringOrNull(stmt: android.database.sqlite.SQLiteStatement, idx: Int, v: String?) {
        if (v == null || v.isEmpty()) stmt.bindNull(idx) else stmt.bindString(idx, v)
    }

    /**
     * Binds NULL for a missing value and the number otherwise.
     */
    private fun bindLongOrNull(stmt: android.database.sqlite.SQLiteStatement, idx: Int, v: Long?) {
        if (v == null) stmt.bindNull(idx) else stmt.bindLong(idx, v)
    }

    /**
     * Accepts Any so statements, readers and streams share one helper. Values that are not
     * AutoCloseable are ignored, and close errors are swallowed so cleanup does not replace an
     * exception already in flight.
     */
    private fun closeQuietly(closeable: Any?) {
        try {
            (closeable as? AutoCloseable)?.close()
        } catch (_: Exception) {
        }
    }

    /**
     * Closes a response while accepting null and ignoring errors.
     */
    private fun closeResponse(resp: okhttp3.Response?) {
        if (resp != null) {
            try {
                resp.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Deletes this playlist's rows in table whose last_updated is older than now, meaning items
     * the latest download did not return. For example, if three streams are stored and the server
     * now lists two, those two are stamped now and the third, still carrying the previous run's
     * stamp, is removed.
     */
    private fun cleanupIfSafe(db: SQLiteDatabase, plId: Int, table: String, now: Long, type: String, count: Int, cancellation: PlaylistImportCancellation) {
        cancellation.ensureActive()
        // A count of 0, whether from an empty list or a failed stage, skips the delete, so such a
        // run removes nothing.
        if (count <= 0) return
        db.beginTransaction()
        try {
            // The comparison is strict, so rows stamped with exactly now in this run are kept.
            db.delete(table, "PlaylistId = ? AND last_updated < ?", arrayOf(plId.toString(), now.toString()))
            cancellation.ensureActive()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
