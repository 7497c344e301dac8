/*
 * Lowercases both playlist titles and compares the results, so titles that differ only in letter
 * case sort as equal.
 */
package com.selnetia.core_data.repository.playlist

import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import java.util.Locale

/**
 * Orders remote playlists by title, ignoring case.
 */
internal class PlaylistSyncRepositorySyncTitleComparator()
    : Comparator<RemotePlaylist> {
    override fun compare(
        o: RemotePlaylist,
        o1: RemotePlaylist
    ): Int {
        // The root locale keeps the lowercasing the same whatever the device language is.
        return compareValues(
            o.playlistTitle.lowercase(Locale.ROOT),
            o1.playlistTitle.lowercase(Locale.ROOT)
        )
    }
}
