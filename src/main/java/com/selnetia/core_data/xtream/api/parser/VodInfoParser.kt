/*
 * Builds a VodInfoDto from the detail response for one movie. Identity and file fields come from
 * movie_data, and descriptive fields come from info.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.VodInfoDto
import org.json.JSONObject

object VodInfoParser {
    fun parse(json: String): VodInfoDto {
        val root = JSONObject(json)
        // Both objects are required: getJSONObject throws if either key is missing or its value is
        // not an object.
        val info = root.getJSONObject("info")
        val movieData = root.getJSONObject("movie_data")
        return VodInfoDto(
            streamId = movieData.optInt("stream_id"),
            name = movieData.optString("name", null),
            categoryId = movieData.optString("category_id", null),
            containerExtension = movieData.optString("container_extension", null),
            movieImage = info.optString("movie_image", null),
            plot = info.optString("plot", null),
            rating = info.optString("rating", null),
            releaseDate = info.optString("releasedate", null),
            backdropPath = info.optString("backdrop", null)
        )
    }
}
