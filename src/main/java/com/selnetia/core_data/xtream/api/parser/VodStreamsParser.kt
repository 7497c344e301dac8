/*
 * Parses a JSON array of movies into VodStreamDto objects, one per element, in array order; a
 * non-object element makes getJSONObject throw and stops the whole parse.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.VodStreamDto
import org.json.JSONArray

object VodStreamsParser {
    fun parse(json: String): List<VodStreamDto> {
        val jsonArray = JSONArray(json)
        return buildList {
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                add(
                    VodStreamDto(
                        num = obj.optInt("num"),
                        name = obj.optString("name"),
                        streamType = obj.optString("stream_type"),
                        streamId = obj.optInt("stream_id"),
                        streamIcon = obj.optString("stream_icon", null),
                        rating = obj.optString("rating", null),
                        rating5Based = obj.optDouble("rating_5based", 0.0),
                        added = obj.optString("added", null),
                        isAdult = obj.optString("is_adult", "0").toIntOrNull(),
                        categoryId = obj.optString("category_id", null),
                        containerExtension = obj.optString("container_extension", null),
                        customSid = if (obj.isNull("custom_sid")) null else obj.optString("custom_sid"),
                        directSource = obj.optString("direct_source", null)
                    )
                )
            }
        }
    }
}
