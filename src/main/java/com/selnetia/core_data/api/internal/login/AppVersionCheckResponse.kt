/*
 * Gson request body that nests device and app version details under the "device" and "app" keys.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a version-check reply carrying a result string, a numeric code, a message, an
 * allow flag and update details.
 */
data class AppVersionCheckResponse(
    @SerializedName("result") val result: String,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("allow") val allow: Boolean,
    @SerializedName("update") val update: AppUpdateDetails?
)
