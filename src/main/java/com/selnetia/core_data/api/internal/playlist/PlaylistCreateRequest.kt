/*
 * Gson body for the create call. playlistUrl and epgUrl are nullable, and Gson leaves null fields
 * out of the JSON by default.
 */
package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

internal data class PlaylistCreateRequest(
    @SerializedName("playlistToken") val playlistToken: String,
    @SerializedName("playlistTitle") val playlistTitle: String,
    @SerializedName("playlistType") val playlistType: String,
    @SerializedName("playlistUrl") val playlistUrl: String?,
    @SerializedName("epgUrl") val epgUrl: String?
)
