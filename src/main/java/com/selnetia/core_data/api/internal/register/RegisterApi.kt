/*
 * Retrofit declaration of the registration call, which sends a Basic-style authorization header
 * and a JSON body.
 */
package com.selnetia.core_data.api.internal.register

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RegisterApi {

    @POST("/api/Users/register")
    suspend fun registerUser(
        @Header("Authorization") basicAuth: String,
        @Body request: RegisterRequest
    ): RegisterResponse
}
