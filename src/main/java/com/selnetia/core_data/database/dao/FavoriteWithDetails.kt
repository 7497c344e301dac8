/*
 * Carries one favorite joined to its stream row; rating and added stay null for live.
 */
package com.selnetia.core_data.database.dao

data class FavoriteWithDetails(
    val dbId: Int,
    val externalId: String,
    val name: String,
    val categoryId: String?,
    val streamIcon: String?,
    val url: String?,
    val isAdult: Boolean,
    val rating: String? = null,
    val added: String? = null
)
