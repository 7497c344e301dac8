package com.selnetia.core_data.database.models

/**
 * A row of LiveStreams. id is null until the row is stored; isAdult is the stored 0/1 flag.
 */
data class LiveStreamEntity(
    val id: Int? = null,
    val playlistId: Int,
    val streamId: Int,
    val name: String?,
    val categoryId: String?,
    val epgChannelId: String?,
    val streamIcon: String?,
    val tvArchive: Int = 0,
    val directSource: String? = null,
    val added: String? = null,
    val customSid: String? = null,
    val num: Int = 0,
    val type: String? = null,
    val url: String?,
    val isAdult: Int = 0,
    val lastUpdated: Long? = null
)
