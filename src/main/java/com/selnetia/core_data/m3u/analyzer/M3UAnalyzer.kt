/*
 * Decides whether playlist text is usable and summarizes it. validateContent checks in order: a
 * case-insensitive #EXTM3U header after leading whitespace, at least one entry from M3UParser, and
 * at least one entry URL with an accepted scheme. It stops at the first failure with a Reason, or
 * returns the entries, per-group counts and byte size. validateRemote first rewrites type=m3u to
 * m3u_plus, then downloads through downloadText and validates the body. The helper checks parse
 * the content again on every call.
 */
package com.selnetia.core_data.m3u.analyzer

import com.selnetia.core_data.m3u.downloadText
import com.selnetia.core_data.m3u.normalizeM3uQuery
import com.selnetia.core_data.m3u.parser.M3UEntry
import com.selnetia.core_data.m3u.parser.M3UParser

object M3UAnalyzer {

    private val validSchemes = listOf("http://", "https://", "rtmp://", "rtsp://", "udp://")

    sealed class ValidationResult {
        data class Ok(
            val items: List<M3UEntry>,
            val categories: Map<String, Int>,
            val bytes: Int
        ) : ValidationResult()

        data class Error(
            val reason: Reason,
            val debug: String? = null
        ) : ValidationResult()

        enum class Reason {
            DOWNLOAD_FAILED,
            INVALID_HEADER,
            NO_ENTRIES,
            NO_VALID_URLS,
            NO_CATEGORIES
        }
    }

    /* -------------------- Helpers de contenido -------------------- */

    /** true si M3UParser.parse devuelve 0 entradas */
    fun isEmptyPlaylist(content: String): Boolean =
        M3UParser.parse(content).isEmpty()

    /** true si tiene muy poco contenido (<3 entradas) */
    fun isLikelyTestStream(content: String): Boolean =
        M3UParser.parse(content).size < 3

    /**
     * Ok is only built after the non-empty check, so this is true exactly when validation
     * succeeds.
     */
    fun isValidM3U(content: String): Boolean =
        when (val r = validateContent(content)) {
            is ValidationResult.Ok -> r.items.isNotEmpty()
            is ValidationResult.Error -> false
        }

    /**
     * Valida un contenido M3U remoto (texto ya descargado).
     * Reglas:
     *  - Debe iniciar con #EXTM3U
     *  - Debe tener al menos 1 entrada
     *  - Al menos 1 entrada debe tener URL válida (http, https, rtmp, rtsp, udp)
     *  - NO exigimos categorías
     */
    fun validateContent(
        content: String
    ): ValidationResult {
        val requireCategories = false
        // The trimmed text is what gets header-checked, parsed and measured, so leading blank
        // lines don't cause INVALID_HEADER.
        val trimmed = content.trimStart()

        // 1) Encabezado obligatorio
        if (!trimmed.startsWith("#EXTM3U", ignoreCase = true)) {
            return ValidationResult.Error(
                ValidationResult.Reason.INVALID_HEADER
            )
        }

        // 2) Parseo inicial
        val items = M3UParser.parse(trimmed)
        if (items.isEmpty()) {
            return ValidationResult.Error(
                ValidationResult.Reason.NO_ENTRIES
            )
        }

        // 3) URLs válidas
        val validUrls = items.count { entry ->
            val url = entry.url.lowercase()
            validSchemes.any { proto -> url.startsWith(proto) }
        }
        if (validUrls == 0) {
            return ValidationResult.Error(
                ValidationResult.Reason.NO_VALID_URLS
            )
        }

        // 4) Agrupar por categoría y contar entradas
        val categories: Map<String, Int> = items
            .groupingBy { entry -> entry.groupTitle ?: "Uncategorized" }
            .eachCount()

        // 5) Exigir categorías (desactivado)
        if (requireCategories && categories.isEmpty()) {
            return ValidationResult.Error(
                ValidationResult.Reason.NO_CATEGORIES
            )
        }

        // This is the UTF-8 byte count of the trimmed text, so stripped leading whitespace is not
        // counted.
        val bytes = trimmed.toByteArray().size

        // Entries without a groupTitle are counted under "Uncategorized"; for example, two "News"
        // entries and one untitled entry give {News=2, Uncategorized=1}.
        return ValidationResult.Ok(
            items = items,
            categories = categories,
            bytes = bytes
        )
    }

    /**
     * Descarga remota y valida.
     */
    fun validateRemote(url: String): ValidationResult {
        val normalizedUrl = normalizeM3uQuery(url)
        val res = downloadText(normalizedUrl)
        if (!res.ok) {
            // The debug text is downloadText's error, which is "HTTP <code>" for non-2xx responses
            // or the exception message when code is -1.
            return ValidationResult.Error(
                ValidationResult.Reason.DOWNLOAD_FAILED,
                res.error ?: "HTTP ${res.code}"
            )
        }
        // The content type is not checked; only the body's header and entries decide the result.
        return validateContent(res.body)
    }
}
