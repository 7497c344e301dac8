package com.selnetia.core_data.m3u

import android.net.Uri
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

/**
 * Helpers móviles puros para ambientes M3U.
 *
 * Contiene:
 * - downloadText(url): GET simple usando HttpURLConnection (compat amplia).
 * - normalizeM3uQuery(url): convierte ?type=m3u -> m3u_plus conservando otros query params.
 */

/** Descarga una URL de texto con HttpURLConnection, maneja redirects y gzip.
 *  Devuelve cuerpo (UTF-8) y metadatos mínimos para diagnóstico.
 */
fun downloadText(
    url: String,
    connectTimeoutMs: Int = 15_000,
    readTimeoutMs: Int = 25_000
): DownloadResult {
    var conn: HttpURLConnection? = null
    return try {
        conn = (URL(url).openConnection() as HttpURLConnection).apply {
            // Redirects that switch protocol, such as http to https, are not followed and end as a
            // 3xx failure.
            instanceFollowRedirects = true
            connectTimeout = connectTimeoutMs
            readTimeout = readTimeoutMs
            setRequestProperty("User-Agent", "StreamWise/1.0 (Android)")
            setRequestProperty(
                "Accept",
                "application/vnd.apple.mpegurl, audio/x-mpegurl, text/plain, */*"
            )
            // Pido gzip pero por si el server no lo envía, maneja ambos casos
            setRequestProperty("Accept-Encoding", "gzip")
        }
        conn.connect()

        val code = conn.responseCode
        val ctype = conn.contentType

        // Non-2xx responses read the error body, so body carries the server's message instead of
        // the playlist.
        val errorOrBody = if (code in 200..299) conn.inputStream
            else conn.errorStream ?: ByteArrayInputStream(ByteArray(0))
        val stream = BufferedInputStream(errorOrBody)
        // gzip si el servidor lo usó (usamos el campo directo de header)
        val encoding = conn.getHeaderField("Content-Encoding") ?: ""
        // Because Accept-Encoding is set by hand, HttpURLConnection does not unzip the body
        // itself.
        val isGzip = encoding.equals("gzip", ignoreCase = true)

        val bytes = if (isGzip) GZIPInputStream(stream).readBytes() else stream.readBytes()
        // Always decoded as UTF-8, whatever charset Content-Type declares.
        val text = bytes.toString(Charsets.UTF_8)

        DownloadResult(
            ok = code in 200..299,
            code = code,
            contentType = ctype,
            body = text,
            error = if (code !in 200..299) "HTTP $code" else null
        )
    } catch (e: Exception) {
        // A malformed URL, a timeout or bad gzip data all land here; error is null when the
        // exception has no message.
        DownloadResult(
            ok = false,
            code = -1,
            contentType = null,
            body = "",
            error = e.message
        )
    } finally {
        conn?.disconnect()
    }
}

/** Cambia type=m3u → type=m3u_plus preservando otros parámetros. */
fun normalizeM3uQuery(url: String): String {
    val uri = Uri.parse(url) ?: return url
    val names = uri.queryParameterNames ?: return url
    // This check is case-sensitive while the rewrite below is not, so "TYPE=m3u" alone stays
    // unchanged.
    if (!names.contains("type")) return url

    val builder = uri
        .buildUpon()
        .clearQuery()

    // Example: "?type=m3u&output=ts" becomes "?type=m3u_plus&output=ts"; a repeated key keeps all
    // its values.
    for (name in names) {
        val values = uri.getQueryParameters(name)
        values.forEach { value ->
            val outValue = if (name.equals("type", true) && value.equals("m3u", true))
                "m3u_plus"
            else
                value
            builder.appendQueryParameter(name, outValue)
        }
    }
    return builder.build().toString()
}
