/*
 * Holds a playlist's fixed id and type, plus its editable name, M3U URL and portal credentials.
 */
package com.selnetia.core_data.repository.playlist

data class PlaylistDetails(
    val id: Int,
    val type: String,
    var name: String,
    var m3uUrl: String?,
    var username: String?,
    var password: String?,
    var portalUrl: String?
)
