package com.selnetia.core_data.xtream

import android.net.Uri
import com.selnetia.core_data.repository.playlist.PlaylistImportCancellation
import com.selnetia.core_data.repository.playlist.withPlaylistImportCancellation
import java.util.concurrent.CancellationException
import org.json.JSONObject

object XtreamDetector {

    /**
     * Returns the Xtream credentials of an M3U URL. URLs on a standard Xtream path are taken
     * as they are; any other URL carrying credentials is accepted only after [verifyWithRetry].
     */
    suspend fun detectVerifiedM3uUrl(m3uUrl: String): XtreamCandidate? =
        withPlaylistImportCancellation { cancellation ->
            fromM3uUrl(m3uUrl)
                ?: fromPotentialM3uUrl(m3uUrl)?.takeIf { verifyWithRetry(it, cancellation) }
        }

    /**
     * Extracts portal + username + password from a URL whose last path segment is `get.php`,
     * `playlist.m3u` or `player_api.php`. Falls back to [fromPotentialM3uUrl] for any other path.
     */
    fun fromDeclaredXtreamUrl(url: String): XtreamCandidate? {
        val candidate = parseCandidate(
            url = url,
            knownPaths = listOf("get.php", "playlist.m3u", "player_api.php"),
        )
        // This fallback returns an unverified candidate for any path that carries credentials.
        return candidate ?: fromPotentialM3uUrl(url)
    }

    /**
     * Extracts portal + username + password from a URL whose last path segment is `get.php`
     * or `m3u.php`.
     */
    fun fromM3uUrl(m3uUrl: String): XtreamCandidate? {
        return parseCandidate(
            url = m3uUrl,
            knownPaths = listOf("get.php", "m3u.php"),
        )
    }

    /**
     * Extracts portal + username + password from a URL with any path, as long as it carries
     * username and password query params. The portal is only scheme, host and port, so the
     * result should be checked with [verifyWithRetry] before relying on it.
     */
    fun fromPotentialM3uUrl(m3uUrl: String): XtreamCandidate? =
        parseCandidate(url = m3uUrl, knownPaths = emptyList(), allowUnknownPath = true)

    private fun parseCandidate(
        url: String,
        knownPaths: List<String>,
        allowUnknownPath: Boolean = false,
    ): XtreamCandidate? { return try {
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        val scheme = uri.scheme ?: "http"
        // Uri.port is -1 when the URL has no explicit port.
        val port = if (uri.port != -1) ":${uri.port}" else ""
        // Trailing slashes are dropped so ".../get.php/" still matches get.php.
        val path = (uri.encodedPath ?: "").trimEnd('/')
        val basename = path.substringAfterLast('/')
        val matchedPath = knownPaths.firstOrNull { basename.equals(it, ignoreCase = true) }
        if (matchedPath == null && !allowUnknownPath) return null

        // When a known path matched, the part of the path before it belongs to the portal base.
        val basePath = if (matchedPath != null) path.dropLast(matchedPath.length).trimEnd('/') else ""
        val portal = "$scheme://$host$port$basePath"

        val user = uri.queryParameterIgnoreCase("username", "user", "u") ?: return null
        val pass = uri.queryParameterIgnoreCase("password", "pass", "p") ?: return null
        // Credentials that are present but blank are rejected like missing ones.
        if (user.isBlank() || pass.isBlank()) return null

        XtreamCandidate(portalBase = portal, username = user, password = pass)
    } catch (_: Exception) {
        // Any parse failure yields no candidate instead of an exception.
        null
    } }

    /**
     * Alias order gives no priority: the first key in queryParameterNames that matches any alias
     * wins, compared without case, so "U=a" is found for "u".
     */
    private fun android.net.Uri.queryParameterIgnoreCase(vararg names: String): String? {
        val wanted = names.toSet()
        return queryParameterNames.firstOrNull { key ->
            wanted.any { it.equals(key, ignoreCase = true) }
        }?.let(::getQueryParameter)
    }

    /**
     * Verify the candidate's credentials by hitting `player_api.php`. A JSON response holding
     * `user_info` or `server_info` counts as a valid portal.
     */
    fun verifyPortal(candidate: XtreamCandidate, timeoutMs: Int = 4000): Boolean =
        verifyPortal(candidate, timeoutMs, null)

    /**
     * Verify with one retry at a higher timeout after a short pause.
     */
    fun verifyWithRetry(candidate: XtreamCandidate): Boolean {
        if (verifyPortal(candidate, timeoutMs = 3000)) return true
        try { Thread.sleep(500L) } catch (_: Exception) {}
        return verifyPortal(candidate, timeoutMs = 5000)
    }

    /**
     * Cancellation-aware variant for playlist imports: the live connection is registered with
     * [cancellation], so a cancel disconnects it and ends a blocking read early.
     */
    internal fun verifyWithRetry(candidate: XtreamCandidate, cancellation: PlaylistImportCancellation): Boolean {
        // Stops before the first request if the import is already cancelled.
        cancellation.ensureActive()
        if (verifyPortal(candidate, timeoutMs = 3000, cancellation = cancellation)) {
            return true
        }
        cancellation.waitBeforeRetry(500L)
        return verifyPortal(candidate, timeoutMs = 5000, cancellation = cancellation)
    }

    private fun verifyPortal(
        candidate: XtreamCandidate,
        timeoutMs: Int,
        cancellation: PlaylistImportCancellation?,
    ): Boolean {
        cancellation?.ensureActive()
        var conn: java.net.HttpURLConnection? = null
        var callbackRegistration: AutoCloseable? = null
        return try {
            // Encoding keeps credentials that hold '&', '=' or spaces from breaking the query
            // string.
            val u = java.net.URLEncoder.encode(candidate.username, "UTF-8")
            val p = java.net.URLEncoder.encode(candidate.password, "UTF-8")
            val apiUrl = "${candidate.portalBase}/player_api.php?username=$u&password=$p"
            val connection = (java.net.URL(apiUrl).openConnection() as java.net.HttpURLConnection).apply {
                connectTimeout = timeoutMs
                readTimeout = timeoutMs
                requestMethod = "GET"
            }
            conn = connection
            // Cancellation hook: disconnects the live connection, which aborts the read below.
            if (cancellation != null) {
                callbackRegistration = cancellation.register(connection::disconnect)
            }
            connection.inputStream.bufferedReader().use {
                val text = it.readText()
                // A cancel disconnects the connection, which can end the read early with partial
                // text, so cancellation is checked before that text is parsed into a verdict.
                cancellation?.ensureActive()
                val json = JSONObject(text)
                // A body that is not a JSON object throws here and counts as a failed check.
                json.has("user_info") || json.has("server_info")
            }
        } catch (e: CancellationException) {
            // A CancellationException is rethrown so the generic catch below never turns a cancel
            // into a false result.
            throw e
        } catch (_: Exception) {
            // A failure caused by a cancel surfaces as cancellation instead of a failed check.
            cancellation?.ensureActive()
            false
        } finally {
            // The hook is closed before disconnecting, so a later cancel no longer reaches this
            // finished connection.
            callbackRegistration?.close()
            conn?.disconnect()
        }
    }
}
