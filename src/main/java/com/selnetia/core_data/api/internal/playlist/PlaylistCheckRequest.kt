/*
 * Gson body for check-sync. clientRevision may be null, and markApplied is always sent.
 */
package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

internal data class PlaylistCheckRequest(
    @SerializedName("playlistToken") val playlistToken: String,
    @SerializedName("clientRevision") val clientRevision: Long?,
    @SerializedName("markApplied") val markApplied: Boolean
)
