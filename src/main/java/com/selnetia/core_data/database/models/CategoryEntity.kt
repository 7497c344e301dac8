/*
 * One category row of a playlist; parentId defaults to 0, id and lastUpdated to null.
 */
package com.selnetia.core_data.database.models

data class CategoryEntity(
    val id: Int? = null,
    val playlistId: Int,
    val categoryId: String,
    val categoryType: String,
    val categoryName: String,
    val parentId: Int = 0,
    val lastUpdated: Long? = null
)
