/*
 * Plain value holder for a season; text fields and cover may be null.
 */
package com.selnetia.core_data.xtream.models

data class Season(
    val airDate: String?,
    val episodeCount: Int,
    val id: Int,
    val name: String?,
    val seasonNumber: Int,
    val cover: String?
)
