package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

/** expectedRevision is the server revision the change was made against; a newer one gives 409. */
internal data class PlaylistUpdateRequest(
    @SerializedName("playlistToken") val playlistToken: String,
    @SerializedName("playlistTitle") val playlistTitle: String,
    @SerializedName("playlistType") val playlistType: String,
    @SerializedName("playlistUrl") val playlistUrl: String?,
    @SerializedName("expectedRevision") val expectedRevision: Long
)
