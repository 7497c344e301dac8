/*
 * Gson model of the check-sync reply, holding the sync action, revision numbers, server time and
 * an optional playlist.
 */
package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin generates a no-argument constructor that Gson can use, and
 * fields missing from the reply keep these defaults.
 */
internal data class PlaylistCheckResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("syncAction") val syncAction: String = "NO_ACTION",
    @SerializedName("clientRevision") val clientRevision: Long? = null,
    @SerializedName("serverRevision") val serverRevision: Long? = null,
    @SerializedName("lastAppliedRevision") val lastAppliedRevision: Long? = null,
    @SerializedName("serverTime") val serverTime: Long? = null,
    @SerializedName("playlist") val playlist: RemotePlaylist? = null
)
