/*
 * Passes the item's id to the repository's setDefault and returns that Int result unchanged.
 */
package app.playlist.ui

import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistRepository

suspend fun setDefaultPlaylistCoroutine(
    repository: PlaylistRepository,
    item: PlaylistItem,
): Int = repository.setDefault(item.id)
