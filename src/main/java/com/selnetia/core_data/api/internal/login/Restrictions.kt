/*
 * Holds five restriction flags for a session; each is false unless a value is given.
 */
package com.selnetia.core_data.api.internal.login

data class Restrictions(
    val restrictLogin: Boolean = false,
    val restrictStreaming: Boolean = false,
    val restrictMovies: Boolean = false,
    val restrictSeries: Boolean = false,
    val restrictDeviceChange: Boolean = false,
)
