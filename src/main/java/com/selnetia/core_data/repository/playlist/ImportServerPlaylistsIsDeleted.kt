package com.selnetia.core_data.repository.playlist

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

/**
 * Predicate matching remote playlists marked as deleted.
 */
internal object ImportServerPlaylistsIsDeleted : (RemotePlaylist) -> Boolean {
    /**
     * Being a function type, this object can be passed straight to filter or filterNot.
     */
    override fun invoke(playlist: RemotePlaylist): Boolean {
        return playlist.isDeleted
    }
}
