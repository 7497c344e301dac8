/*
 * Plain holder for one live category's id, name and parent id.
 */
package com.selnetia.core_data.xtream.api.model

data class LiveCategoryDto(
    val categoryId: String,
    val categoryName: String,
    val parentId: Int
)
