/*
 * Holds one playlist record as exchanged in JSON, with each property bound to its snake_case key
 * through Gson's SerializedName annotations and given a default for keys that are absent. The
 * derived isDeleted flag folds the two deletion signals, a timestamp and a status string, into one
 * check.
 */
package com.selnetia.core_data.api.internal.playlist

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, the class gets a no-argument constructor. A bare instance
 * has id 0, type "m3u", status "active", and null URLs and device fields, so isDeleted is false.
 */
data class RemotePlaylist(
    @SerializedName("playlist_id")
    val playlistId: Int = 0,
    @SerializedName("app_userid")
    val appUserId: Int = 0,
    @SerializedName("playlist_token")
    val playlistToken: String = "",
    @SerializedName("playlist_title")
    val playlistTitle: String = "",
    @SerializedName("playlist_type")
    val playlistType: String = "m3u",
    @SerializedName("playlist_url")
    val playlistUrl: String? = null,
    @SerializedName("epg_url")
    val epgUrl: String? = null,
    @SerializedName("is_status")
    val isStatus: String = "active",
    @SerializedName("revision")
    val revision: Long = 0L,
    @SerializedName("created_at")
    val createdAt: Long = 0L,
    @SerializedName("updated_at")
    val updatedAt: Long = 0L,
    @SerializedName("created_source")
    val createdSource: String? = null,
    @SerializedName("updated_source")
    val updatedSource: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: Long? = null,
    @SerializedName("device_last_applied_revision")
    val deviceLastAppliedRevision: Long? = null,
    @SerializedName("device_last_synced_at")
    val deviceLastSyncedAt: Long? = null,
) {
    /** A playlist counts as deleted when it has a deletion time or its status says "deleted". */
    val isDeleted: Boolean get() = deletedAt != null || isStatus.equals("deleted", ignoreCase = true)
}
