/*
 * Holds one playlist record: its credentials, player settings, parental lock, sync bookkeeping and
 * EPG settings. Unless given, each new instance gets a random lowercase token and starts in the
 * "pending_create" sync state.
 */
package com.selnetia.core_data.database.models

import java.util.UUID

/**
 * The epgSource default reads playlistType. "xc" in any letter case, such as "XC", gives
 * "xtream_auto", while null or any other type gives "none". copy() passes on the existing values,
 * so it keeps the token and epgSource instead of computing them again.
 */
data class PlaylistEntity(
    val id: Int = 0,
    val playListName: String,
    val playListUrl: String? = null,
    val playListPassword: String? = null,
    val urlUsername: String? = null,
    val urlPassword: String? = null,
    val urlUrl: String? = null,
    val isDefault: Int = 0,
    val userId: Int? = null,
    val playlistType: String? = null,
    val lastUpdated: Long? = null,
    val autoplayNextEpisode: Boolean = true,
    val bufferSize: Int = 10000,
    val parentalLockEnabled: Boolean = false,
    val parentalLockPin: String? = null,
    val playlistToken: String = UUID.randomUUID().toString().lowercase(),
    val serverRevision: Long = 0,
    val syncState: String = "pending_create",
    val lastSyncedAt: Long? = null,
    val lastReloadAt: Long? = null,
    val epgUrl: String? = null,
    val epgSource: String = if (playlistType.equals("xc", ignoreCase = true)) "xtream_auto" else "none",
    val lastEpgReloadAt: Long? = null
)
