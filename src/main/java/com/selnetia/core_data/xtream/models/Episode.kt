/*
 * Plain value holder for one episode's id, title, numbering and extension.
 */
package com.selnetia.core_data.xtream.models

data class Episode(
    val id: String,
    val episodeNum: Int,
    val title: String,
    val containerExtension: String,
    val season: Int
)
