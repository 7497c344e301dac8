package com.selnetia.core_data.repository.playlist

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

/**
 * Counters collected by a playlist sync run.
 *
 * @property availableForImport server-known playlists that the UI can offer for import
 * @property failedOperations operations that did not succeed during the sync
 * @property pendingLocalImports local playlists still waiting to be imported
 */
data class PlaylistSyncReport(
    val uploaded: Int,
    val downloaded: Int,
    val deletedLocally: Int,
    val reconciledLegacy: Int,
    val availableForImport: List<RemotePlaylist>,
    val failedOperations: Int = 0,
    val pendingLocalImports: Int = 0,
    val quotaChanged: Boolean = false,
)
