package com.selnetia.core_data.repository.playlist

/**
 * Account metadata of an XC account.
 */
data class XcAccountInfo(
    val username: String?,
    val status: String?,
    val isTrial: Boolean?,
    val createdAt: Long?,
    val expDate: Long?,
    val maxConnections: Int?,
)
