/*
 * Immutable channel record with nullable URLs and category; isAdult defaults to false when not
 * given.
 */
package com.selnetia.core_data.repository.playlist

data class ChannelItem(
    val dbId: Int,
    val streamId: Int,
    val name: String,
    val iconUrl: String?,
    val streamUrl: String?,
    val categoryId: String?,
    val isAdult: Boolean = false
)
