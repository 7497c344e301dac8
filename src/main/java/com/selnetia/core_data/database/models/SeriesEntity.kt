/*
 * Series row keyed to a playlist by playlistId, alongside its own seriesId; only playlistId,
 * seriesId, categoryId, name and cover lack defaults, so callers may omit every other detail.
 */
package com.selnetia.core_data.database.models

/**
 * Both lastModified and lastUpdated are nullable Long times, null unless supplied.
 */
data class SeriesEntity(
    val id: Int? = null,
    val playlistId: Int,
    val seriesId: Int,
    val categoryId: String?,
    val name: String,
    val cover: String?,
    val plot: String? = null,
    val castInfo: String? = null,
    val director: String? = null,
    val genre: String? = null,
    val releaseDate: String? = null,
    val lastModified: Long? = null,
    val rating: String? = null,
    val rating5Based: Double? = null,
    val backdropPath: String? = null,
    val youtubeTrailer: String? = null,
    val episodeRunTime: String? = null,
    val url: String? = null,
    val lastUpdated: Long? = null
)
