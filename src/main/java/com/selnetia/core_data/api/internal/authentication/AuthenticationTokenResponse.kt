package com.selnetia.core_data.api.internal.authentication

/**
 * Application-level token response of the authentication token API.
 */
data class AuthenticationTokenResponse(
    val token: String,
    val expires: String
)
