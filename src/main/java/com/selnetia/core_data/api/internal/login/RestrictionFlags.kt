/*
 * Five independent boolean flags covering login, streaming, movies, series and device change.
 */
package com.selnetia.core_data.api.internal.login

data class RestrictionFlags(
    val restrictLogin: Boolean,
    val restrictStreaming: Boolean,
    val restrictMovies: Boolean,
    val restrictSeries: Boolean,
    val restrictDeviceChange: Boolean
)
