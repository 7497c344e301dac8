/*
 * Declares the Retrofit POST call that sends a device identifier and fingerprint and returns an
 * application-level token with its expiry.
 */
package com.selnetia.core_data.api.internal.authentication

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Authentication API interface for generating application-level tokens.
 */
interface AuthenticationApi {
    
    @POST("/api/Authentication/GenerateToken")
    suspend fun generateToken(
        @Body request: AuthenticationTokenRequest
    ): AuthenticationTokenResponse
}
