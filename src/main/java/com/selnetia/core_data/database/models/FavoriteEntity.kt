package com.selnetia.core_data.database.models

/**
 * Represents a favorite item of a playlist.
 */
data class FavoriteEntity(
    val id: Int? = null,
    /** The playlist the item belongs to. */
    val playlistId: Int,
    /** The item's identity within the playlist. */
    val externalId: String,
    val type: String,
    /** Display name of the item. */
    val name: String,
    val categoryId: String? = null,
    val streamIcon: String? = null,
    val url: String? = null,
    /** Epoch-millisecond timestamp of when this entry was added. */
    val addedAt: Long = System.currentTimeMillis()
)
