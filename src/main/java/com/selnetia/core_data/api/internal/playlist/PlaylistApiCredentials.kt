/*
 * Groups the four values that each PlaylistApi call sends as headers.
 */
package com.selnetia.core_data.api.internal.playlist

internal data class PlaylistApiCredentials(
    val email: String,
    val refreshToken: String,
    val deviceToken: String,
    val deviceIdentifier: String
)
