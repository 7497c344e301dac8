/*
 * Gson model of the session identity sent for a device-count query: email address, refresh token
 * hash, device token and device identifier, all non-null strings.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class DeviceCountInnerRequest(
    @SerializedName("emailAddress")
    val emailAddress: String,
    @SerializedName("refreshTokenHash")
    val refreshTokenHash: String,
    @SerializedName("deviceToken")
    val deviceToken: String,
    @SerializedName("deviceIdentifier")
    val deviceIdentifier: String
)
