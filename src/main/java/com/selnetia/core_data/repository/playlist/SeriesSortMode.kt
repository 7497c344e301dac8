package com.selnetia.core_data.repository.playlist

/**
 * Sort options for series lists.
 */
enum class SeriesSortMode {
    /**
     * Reordering entries changes their ordinals; renaming breaks valueOf lookups by name.
     */
    NAME,
    RATING,
    NEW_ADDED,
}
