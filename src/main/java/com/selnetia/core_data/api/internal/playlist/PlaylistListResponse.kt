package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

/**
 * The account's playlists. The two counts feed the playlist quota and are null when the server
 * leaves them out.
 */
internal data class PlaylistListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("playlists") val playlists: List<RemotePlaylist> = emptyList(),
    @SerializedName("activePlaylistCount") val activePlaylistCount: Int? = null,
    @SerializedName("maxPlayList") val maxPlayList: Int? = null
)
