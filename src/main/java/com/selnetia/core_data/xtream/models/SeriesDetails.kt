/*
 * Combines SeriesInfo, a Season list and Episode lists grouped under String keys.
 */
package com.selnetia.core_data.xtream.models

data class SeriesDetails(
    val info: SeriesInfo,
    val seasons: List<Season>,
    val episodes: Map<String, List<Episode>>
)
