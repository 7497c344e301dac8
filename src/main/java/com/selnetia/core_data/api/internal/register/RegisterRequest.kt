package com.selnetia.core_data.api.internal.register

/**
 * Request body for user registration
 */
data class RegisterRequest(
    val emailAddress: String,
    val pwdHash: String,
    val appLanguage: String
)
