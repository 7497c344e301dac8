package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Serialized as one JSON object with nested "device" and "app" objects.
 */
data class AppVersionCheckRequest(
    @SerializedName("device") val device: DeviceVersionInfo,
    @SerializedName("app") val app: AppVersionInfo
)
