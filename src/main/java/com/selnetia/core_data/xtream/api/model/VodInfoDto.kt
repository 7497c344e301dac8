package com.selnetia.core_data.xtream.api.model

/** get_vod_info: ids and extension from movie_data, artwork and text from info. */
data class VodInfoDto(
    val streamId: Int,
    val name: String?,
    val categoryId: String?,
    val containerExtension: String?,
    val movieImage: String?,
    val plot: String?,
    val rating: String?,
    val releaseDate: String?,
    val backdropPath: String?
)
