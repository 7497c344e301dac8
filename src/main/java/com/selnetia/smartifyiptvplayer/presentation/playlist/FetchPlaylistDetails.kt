/*
 * Reads a playlist's details, returning null instead of throwing when the repository call fails.
 */
package com.selnetia.smartifyiptvplayer.presentation.playlist

import com.selnetia.core_data.repository.playlist.PlaylistDetails
import com.selnetia.core_data.repository.playlist.PlaylistRepository

fun FetchPlaylistDetails(
    repo: PlaylistRepository,
    playlistId: Int
): PlaylistDetails? = runCatching { repo.getDetails(playlistId) }.getOrNull()
