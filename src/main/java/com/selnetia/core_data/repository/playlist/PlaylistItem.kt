/*
 * Immutable record of one playlist, whose type, lastUpdated and expDateSec may be null.
 */
package com.selnetia.core_data.repository.playlist

data class PlaylistItem(
    val id: Int,
    val name: String,
    val type: String?,
    val isDefault: Boolean,
    val lastUpdated: Long?,
    val expDateSec: Long?,
)
