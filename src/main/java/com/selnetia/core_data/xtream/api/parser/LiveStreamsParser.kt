/*
 * Parses a JSON array of live channels into LiveStreamDto objects, one per element, in array
 * order. Optional text fields take the given fallback when their key is missing, and numeric
 * fields read with optInt default to 0.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.LiveStreamDto
import org.json.JSONArray

object LiveStreamsParser {
    fun parse(json: String): List<LiveStreamDto> {
        val jsonArray = JSONArray(json)
        return buildList {
            for (i in 0 until jsonArray.length()) {
                // Any element that is not a JSON object makes getJSONObject throw, which aborts
                // the whole list.
                val obj = jsonArray.getJSONObject(i)
                add(
                    LiveStreamDto(
                        num = obj.optInt("num"),
                        name = obj.optString("name"),
                        streamType = obj.optString("stream_type"),
                        streamId = obj.optInt("stream_id"),
                        streamIcon = obj.optString("stream_icon", null),
                        epgChannelId = obj.optString("epg_channel_id", null),
                        added = obj.optString("added", null),
                        isAdult = obj.optString("is_adult", "0").toIntOrNull(),
                        categoryId = obj.optString("category_id", null),
                        customSid = obj.optString("custom_sid", null),
                        tvArchive = obj.optInt("tv_archive"),
                        directSource = obj.optString("direct_source", null),
                        tvArchiveDuration = obj.optInt("tv_archive_duration")
                    )
                )
            }
        }
    }
}
