package com.selnetia.core_data.xtream.api.model

/** One entry of get_series; text fields are null where the panel left them out. */
data class SeriesDto(
    val num: Int,
    val name: String,
    val seriesId: Int,
    val cover: String?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    val releaseDate: String?,
    val lastModified: Long?,
    val rating: String?,
    val rating5Based: Double,
    val backdropPath: List<String>?,
    val youtubeTrailer: String?,
    val episodeRunTime: String?,
    val categoryId: String?
)
