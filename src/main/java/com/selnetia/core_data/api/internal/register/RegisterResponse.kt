package com.selnetia.core_data.api.internal.register

/**
 * Response from user registration API
 */
data class RegisterResponse(
    val result: String,
    val code: Int,
    val message: String,
    val email: String
)
