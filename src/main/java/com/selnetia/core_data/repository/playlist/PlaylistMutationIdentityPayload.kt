/*
 * Holds a playlist's previous identity hash, title and type, each defaulted when omitted.
 */
package com.selnetia.core_data.repository.playlist

data class PlaylistMutationIdentityPayload(
    val previousIdentityHash: String? = null,
    val previousPlaylistTitle: String = "",
    val previousPlaylistType: String = "m3u",
)
