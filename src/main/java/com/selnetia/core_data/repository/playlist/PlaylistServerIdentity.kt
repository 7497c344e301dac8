/*
 * Builds a SHA-256 hex identity for a playlist's server. It first normalizes type strings to xc,
 * m3u_plus or m3u. For Xtream entries it builds a flattened portal URL, then forms a canonical
 * string from explicit credentials, an Xtream account detected in the URL, or the bare URL, and
 * hashes it. compatibleTypes matches the two M3U variants with each other and treats a server URL
 * that looks like Xtream as xc.
 */
package com.selnetia.core_data.repository.playlist

import android.net.Uri
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.xtream.XtreamCandidate
import com.selnetia.core_data.xtream.XtreamDetector
import java.security.MessageDigest
import java.util.Locale

object PlaylistServerIdentity {

    fun normalizedTitle(title: String?): String =
        title.orEmpty().trim().lowercase(Locale.ROOT)

    /**
     * Null, blank or unrecognized types fall back to m3u, so only these three values are returned.
     */
    fun normalizedType(type: String?): String =
        when (type?.trim()?.lowercase(Locale.ROOT)) {
            "xc", "xtream", "xtream codes", "xtream-codes", "xtream_codes", "xtreamcodes" -> "xc"
            "m3u_plus", "m3u plus", "m3uplus", "m3u-plus" -> "m3u_plus"
            else -> "m3u"
        }

    /**
     * For Xtream playlists builds the flattened portal URL:
     *
     *   {portalBase}/get.php?username=…&password=…&type=m3u_plus&output=ts
     *
     * Other playlists return their trimmed playlist URL.
     */
    fun fullServerUrl(local: PlaylistEntity): String? {
        if (normalizedType(local.playlistType) == "xc") {
            val portalBase = local.urlUrl?.trim()?.trimEnd('/')
            val username = local.urlUsername?.trim()
            // Unlike the portal and username, the password is not trimmed, so surrounding spaces
            // stay part of the URL and identity.
            val password = local.urlPassword
            if (
                portalBase.isNullOrEmpty() ||
                username.isNullOrEmpty() ||
                password.isNullOrBlank()
            ) {
                return null
            }
            return "$portalBase/get.php?" +
                "username=${Uri.encode(username)}&password=${Uri.encode(password)}" +
                "&type=m3u_plus&output=ts"
        }
        // For non-Xtream types, a null or blank URL gives null.
        return local.playListUrl?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * Canonical identity: explicit Xtream credentials when present, otherwise the Xtream account
     * detected from the URL, otherwise the plain URL.
     */
    private fun canonicalIdentity(
        playlistType: String?,
        fullUrl: String?,
        urlUrl: String?,
        urlUsername: String?,
        urlPassword: String?
    ): String? {
        val type = normalizedType(playlistType)
        val hasExplicitCredentials = !urlUrl.isNullOrBlank()
            && !urlUsername.isNullOrBlank()
            && !urlPassword.isNullOrBlank()

        // Explicit credentials take precedence over the URL. The two-argument identityHash passes
        // them as null, so only URL detection applies there.
        if (type == "xc" && hasExplicitCredentials) {
            return xtreamCanonical(
                portalBase = urlUrl!!.trim().trimEnd('/'),
                username = urlUsername!!.trim(),
                password = urlPassword!!
            )
        }

        val trimmed = fullUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Declared xc types use the Xtream URL parser, and other types are checked for an embedded
        // Xtream account. Either way, a detected account yields the same xc canonical form.
        val candidate = if (type == "xc") {
            XtreamDetector.fromDeclaredXtreamUrl(trimmed)
        } else {
            XtreamDetector.fromM3uUrl(trimmed)
        }
        if (candidate != null) {
            return xtreamCanonical(candidate)
        }
        // The prefix keeps plain URL identities apart from xc| identities.
        return "m3u|$trimmed"
    }

    fun identityHash(local: PlaylistEntity): String? {
        val canonical = canonicalIdentity(
            playlistType = local.playlistType,
            fullUrl = fullServerUrl(local),
            urlUrl = local.urlUrl,
            urlUsername = local.urlUsername,
            urlPassword = local.urlPassword
        ) ?: return null
        return sha256(canonical)
    }

    fun identityHash(playlistType: String?, fullUrl: String?): String? {
        val canonical = canonicalIdentity(
            playlistType = playlistType,
            fullUrl = fullUrl,
            urlUrl = null,
            urlUsername = null,
            urlPassword = null
        ) ?: return null
        return sha256(canonical)
    }

    fun compatibleTypes(localType: String?, serverType: String?, serverUrl: String?): Boolean {
        // Only the server side uses its URL as a hint, so a local m3u type never becomes xc here.
        val local = effectiveType(localType, urlHint = null)
        val server = effectiveType(serverType, urlHint = serverUrl)
        // && binds tighter than ||, so the result is equal types or both M3U variants. For
        // example, m3u with m3u_plus is compatible, but xc with m3u is not.
        return local == server || local in setOf("m3u", "m3u_plus") && server in setOf("m3u", "m3u_plus")
    }

    private fun effectiveType(type: String?, urlHint: String?): String {
        val normalized = normalizedType(type)
        if (normalized == "xc") return "xc"
        if (!urlHint.isNullOrBlank() && XtreamDetector.fromM3uUrl(urlHint) != null) {
            return "xc"
        }
        return normalized
    }

    private fun xtreamCanonical(candidate: XtreamCandidate): String =
        xtreamCanonical(
            portalBase = candidate.portalBase,
            username = candidate.username,
            password = candidate.password
        )

    private fun xtreamCanonical(portalBase: String, username: String, password: String): String =
        buildString {
            append("xc|")
            // Only the portal is lowercased. Username and password keep their case, so a
            // difference in case changes the hash.
            append(portalBase.trim().trimEnd('/').lowercase(Locale.ROOT))
            append("|")
            append(username.trim())
            append("|")
            append(password)
        }

    private fun sha256(value: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, giving a 64-character string.
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
