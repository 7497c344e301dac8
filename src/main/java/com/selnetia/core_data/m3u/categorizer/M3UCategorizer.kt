package com.selnetia.core_data.m3u.categorizer

import com.selnetia.core_data.m3u.parser.M3UEntry
import java.net.URI

/**
 * Categorization helper for parsed M3U entries.
 *
 * Intent:
 * - Group items into deterministic category buckets.
 * - Fallback in this order:
 *   1) `group-title` attribute
 *   2) URL path guess (first segment /live/, /movie/ or /series/)
 *   3) "Uncategorized"
 * - Optional progress callback for large lists.
 * - Small utility for quick summaries (total, counts by category and by stream type).
 */
object M3UCategorizer {

    fun categorize(
        items: List<M3UEntry>,
        onProgress: (processed: Float) -> Unit = { }
    ): Map<String, List<M3UEntry>> {
        val total = items.size.coerceAtLeast(1)
        val out = linkedMapOf<String, MutableList<M3UEntry>>()

        items.forEachIndexed { idx, it ->
            // group-title first, then a guess from the URL, then "Uncategorized"
            val key = (it.groupTitle ?: guessCategoryByUrl(it.url) ?: "Uncategorized").trim()
            out.getOrPut(key) { mutableListOf() }.add(it)

            // Report progress every 256 items
            if ((idx and 0xFF) == 0) {
                onProgress(idx.toFloat() / total)
            }
        }
        onProgress(1f)

        return out.mapValues { (_, v) -> v.toList() }
    }

    data class CategorySummary(
        val total: Int,
        val categories: List<Pair<String, Int>>, // sorted by name
        val live: Int,
        val movies: Int,
        val series: Int
    )

    fun summarize(items: List<M3UEntry>): CategorySummary {
        val cats = categorize(items)
        val categories = cats.mapValues { it.value.size }.toList()
            .sortedBy { (name, _) -> name.lowercase() }

        val live = items.count { detectType(it.url) == StreamType.LIVE }
        val movies = items.count { detectType(it.url) == StreamType.MOVIE }
        val series = items.count { detectType(it.url) == StreamType.SERIES }

        return CategorySummary(
            total = items.size,
            categories = categories,
            live = live,
            movies = movies,
            series = series
        )
    }

    // ---- Internal helpers ----

    private fun detectType(url: String): StreamType {
        return try {
            val uri = URI(url)
            val path = (uri.path ?: return StreamType.UNKNOWN)
                .split('/')
                .filter { it.isNotBlank() }
            if (path.isEmpty()) return StreamType.UNKNOWN
            // Type is taken from the first path segment
            val first = path.first().lowercase()
            when {
                first.startsWith("live") -> StreamType.LIVE
                first.startsWith("movie") -> StreamType.MOVIE
                first.startsWith("series") -> StreamType.SERIES
                else -> StreamType.UNKNOWN
            }
        } catch (e: Exception) {
            StreamType.UNKNOWN
        }
    }

    private fun guessCategoryByUrl(url: String): String? {
        // Uses the first path segment, capitalized, when it is a media type
        // (live/movie/series) and at least one more segment follows.

        return try {
            val uri = URI(url)
            val segments = (uri.path ?: return null)
                .split('/')
                .filter { it.isNotBlank() }

            if (segments.size >= 2) {
                val first = segments[0]
                if (isMediaPrefix(first)) {
                    return first.replaceFirstChar { it.uppercase() }
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    private fun isMediaPrefix(segment: String): Boolean {
        return segment.equals("live", true) ||
                segment.equals("movie", true) ||
                segment.equals("series", true)
    }

    enum class StreamType { LIVE, MOVIE, SERIES, UNKNOWN }
}
