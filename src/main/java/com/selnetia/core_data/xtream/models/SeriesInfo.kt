/*
 * Series metadata holder; every field, backdrop list included, is nullable, so readers must handle
 * absence.
 */
package com.selnetia.core_data.xtream.models

data class SeriesInfo(
    val name: String?,
    val cover: String?,
    val plot: String?,
    val cast: String?,
    val director: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val backdrop: List<String>?
)
