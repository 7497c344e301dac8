package com.selnetia.core_data.repository.playlist

/**
 * Domain-facing series record for UI/domain consumption.
 */
data class SeriesItem(
    val dbId: Int,
    val seriesId: Int,
    val name: String,
    val iconUrl: String?,
    val streamUrl: String?,
    val categoryId: String?,
    val rating: String? = null,
    val lastModified: Long? = null,
)
