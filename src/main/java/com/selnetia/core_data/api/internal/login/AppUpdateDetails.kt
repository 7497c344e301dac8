/*
 * Update decision for a client, deserialized by Gson from the JSON names given in each annotation.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * The three flags are non-null Booleans, so a missing flag reads as false; all other fields are
 * nullable and stay null when absent.
 */
data class AppUpdateDetails(
    @SerializedName("allow")
    val allow: Boolean,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("recommended")
    val recommended: Boolean,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("deviceType")
    val deviceType: String?,
    @SerializedName("clientVersionCode")
    val clientVersionCode: Int?,
    @SerializedName("clientVersionName")
    val clientVersionName: String?,
    @SerializedName("minSupportedVersionCode")
    val minSupportedVersionCode: Int?,
    @SerializedName("latestVersionCode")
    val latestVersionCode: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("storeUrl")
    val storeUrl: String?,
    @SerializedName("serverTime")
    val serverTime: Long?
)
