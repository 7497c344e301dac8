/*
 * Pairs an HTTP code with a parsed body; isSuccessful needs both a 2xx code and a non-null body.
 */
package com.selnetia.core_data.api.internal.playlist

internal data class PlaylistApiResult<T>(
    val httpCode: Int,
    val body: T?
) {
    val isSuccessful: Boolean
        get() = httpCode in 200..299 && body != null
}
