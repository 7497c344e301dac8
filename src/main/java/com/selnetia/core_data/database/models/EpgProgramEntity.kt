/*
 * One channel programme of a playlist, with start, end and import times.
 */
package com.selnetia.core_data.database.models

data class EpgProgramEntity(
    val playlistId: Int,
    val channelId: String,
    val startAt: Long,
    val endAt: Long,
    val title: String,
    val description: String?,
    val importedAt: Long
)
