package com.selnetia.core_data.m3u.model

/**
 * Model representing a single item parsed from an M3U/M3U8 playlist.
 *
 * Typical input (extended M3U):
 * #EXTINF:-1 tvg-id="abc" tvg-name="Channel A" group-title="News",Channel A
 * http://example.com/stream/abc.ts
 */
data class M3UItem(
    val tvgId: String? = null,
    val tvgName: String? = null,
    val tvgLogo: String? = null,
    val groupTitle: String? = null,
    val name: String,
    val streamUrl: String
)
