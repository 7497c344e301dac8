package com.selnetia.core_data.api.internal.playlist

/** Only the token is sent, in the path of the delete call. */
internal data class PlaylistDeleteRequest(
    val playlistToken: String
)
