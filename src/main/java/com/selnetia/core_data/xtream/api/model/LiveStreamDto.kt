/*
 * Plain holder for one live channel entry. Only name, streamType and streamId are non-null; every
 * other field may be absent.
 */
package com.selnetia.core_data.xtream.api.model

data class LiveStreamDto(
    val num: Int?,
    val name: String,
    val streamType: String,
    val streamId: Int,
    val streamIcon: String?,
    val epgChannelId: String?,
    val added: String?,
    val isAdult: Int?,
    val categoryId: String?,
    val customSid: String?,
    val tvArchive: Int?,
    val directSource: String?,
    val tvArchiveDuration: Int?
)
