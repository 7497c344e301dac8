/*
 * Turns a JSON array of live categories into LiveCategoryDto objects, one per element, in array
 * order; missing keys become empty strings, or 0 for the parent id.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.LiveCategoryDto
import org.json.JSONArray

object LiveCategoriesParser {
    fun parse(json: String): List<LiveCategoryDto> {
        val jsonArray = JSONArray(json)
        return buildList {
            for (i in 0 until jsonArray.length()) {
                // getJSONObject throws if an element is not a JSON object, so one bad entry fails
                // the whole parse.
                val obj = jsonArray.getJSONObject(i)
                add(
                    LiveCategoryDto(
                        categoryId = obj.optString("category_id"),
                        categoryName = obj.optString("category_name"),
                        parentId = obj.optInt("parent_id", 0)
                    )
                )
            }
        }
    }
}
