package com.selnetia.core_data.api.internal.authentication

/**
 * Request payload for the authentication token API.
 */
data class AuthenticationTokenRequest(
    val deviceIdentifier: String,
    val deviceFingerprint: String
)
