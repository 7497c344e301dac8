package com.selnetia.core_data.database.models

/**
 * A row of VodStreams. id is null until the row is stored; isAdult is the stored 0/1 flag.
 */
data class MovieEntity(
    val id: Int? = null,
    val playListId: Int,
    val streamId: Int,
    val name: String,
    val streamIcon: String?,
    val url: String?,
    val categoryId: String?,
    val rating: String? = null,
    val added: String? = null,
    val containerExtension: String? = null,
    val isAdult: Int = 0,
    val lastUpdated: Long? = null
)
