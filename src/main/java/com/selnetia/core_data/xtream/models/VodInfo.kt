/*
 * Nullable metadata for one video item, with a single backdrop string.
 */
package com.selnetia.core_data.xtream.models

data class VodInfo(
    val movieImage: String?,
    val plot: String?,
    val rating: String?,
    val releaseDate: String?,
    val backdrop: String?
)
