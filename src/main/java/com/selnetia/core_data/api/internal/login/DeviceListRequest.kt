/*
 * Request body that pairs an account email and refresh-token hash with one device's token and
 * identifier.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Gson uses each field's PascalCase key, e.g. deviceToken becomes DeviceToken.
 */
data class DeviceListRequest(
    @SerializedName("EmailAddress")
    val emailAddress: String,
    @SerializedName("RefreshTokenHash")
    val refreshTokenHash: String,
    @SerializedName("DeviceToken")
    val deviceToken: String,
    @SerializedName("DeviceIdentifier")
    val deviceIdentifier: String
)
