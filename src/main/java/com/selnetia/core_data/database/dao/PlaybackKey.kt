/*
 * Groups the user, playlist and media values identifying one playback record.
 */
package com.selnetia.core_data.database.dao

data class PlaybackKey(
    val userId: Int,
    val playlistId: Int,
    val playlistToken: String,
    val mediaType: String,
    val mediaId: String,
)
