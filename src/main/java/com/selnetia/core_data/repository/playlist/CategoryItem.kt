/*
 * Pairs a category's string id with its display name.
 */
package com.selnetia.core_data.repository.playlist

data class CategoryItem(
    val id: String,
    val name: String
)
