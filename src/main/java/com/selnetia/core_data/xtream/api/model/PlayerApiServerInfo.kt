/*
 * Server details where url, port and protocol are required, and httpsPort and timezone are
 * nullable.
 */
package com.selnetia.core_data.xtream.api.model

data class PlayerApiServerInfo(
    val url: String,
    val port: Int,
    val httpsPort: Int?,
    val protocol: String,
    val timezone: String?
)
