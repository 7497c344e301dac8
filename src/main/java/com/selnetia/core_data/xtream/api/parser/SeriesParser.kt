/*
 * Parses a JSON array of series into SeriesDto objects, one per element, in array order.
 * backdrop_path is first normalised to a list, since it may be an array or a single string. Every
 * other field is then mapped with its own fallback.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.SeriesDto
import org.json.JSONArray

object SeriesParser {
    fun parse(json: String): List<SeriesDto> {
        val jsonArray = JSONArray(json)
        return buildList {
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                // opt returns the raw value so that its runtime type can pick the branch below; a
                // missing key gives null.
                val backdropRaw = obj.opt("backdrop_path")
                val backdropList: List<String>? = when (backdropRaw) {
                    is JSONArray -> {
                        val arr = backdropRaw
                        ArrayList<String>().apply {
                            for (j in 0 until arr.length()) {
                                add(arr.optString(j))
                            }
                        }
                    }
                    is String -> listOf(backdropRaw)
                    else -> null
                }
                add(
                    SeriesDto(
                        num = obj.optInt("num"),
                        name = obj.optString("name"),
                        seriesId = obj.optInt("series_id"),
                        cover = obj.optString("cover", null),
                        plot = obj.optString("plot", null),
                        cast = obj.optString("cast", null),
                        director = obj.optString("director", null),
                        genre = obj.optString("genre", null),
                        releaseDate = obj.optString("releaseDate", null),
                        lastModified = obj.optString("last_modified", "0").toLongOrNull(),
                        rating = obj.optString("rating", null),
                        rating5Based = obj.optDouble("rating_5based", 0.0),
                        backdropPath = backdropList,
                        youtubeTrailer = obj.optString("youtube_trailer", null),
                        episodeRunTime = obj.optString("episode_run_time", null),
                        categoryId = obj.optString("category_id", null)
                    )
                )
            }
        }
    }
}
