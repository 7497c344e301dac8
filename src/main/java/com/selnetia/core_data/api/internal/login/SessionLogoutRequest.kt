/*
 * Carries the same four session values as the login credentials, as a logout request body.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON names, capitalized for the first two and lower camel case
 * for the device fields, so renaming a property keeps its wire name.
 */
data class SessionLogoutRequest(
    @SerializedName("EmailAddress")
    val emailAddress: String,
    @SerializedName("RefreshTokenHash")
    val refreshTokenHash: String,
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("deviceIdentifier")
    val deviceIdentifier: String,
)
