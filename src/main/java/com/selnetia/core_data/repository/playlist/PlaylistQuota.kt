package com.selnetia.core_data.repository.playlist

/**
 * Playlist quota; a [maxPlayList] of 0 or less means unlimited.
 */
data class PlaylistQuota(
    val activePlaylistCount: Int,
    val maxPlayList: Int,
) {
    /**
     * Uses the larger count; a negative backend count counts as 0, e.g. (3, -1) gives 3 and (2, 5)
     * gives 5.
     */
    fun effectiveCount(backendCount: Int): Int = maxOf(activePlaylistCount, backendCount.coerceAtLeast(0))

    /**
     * Never reached without a limit. With a limit of 5, a count of 5 is reached.
     */
    fun isReached(backendCount: Int): Boolean =
        hasLimit && effectiveCount(backendCount) >= maxPlayList

    val hasLimit: Boolean get() = maxPlayList > 0
}
