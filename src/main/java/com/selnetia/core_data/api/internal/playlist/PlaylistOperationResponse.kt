package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

/** The answer to a by-token, create, update or delete call: the playlist as the server holds it. */
internal data class PlaylistOperationResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String = "",
    @SerializedName("playlist") val playlist: RemotePlaylist? = null
)
