/*
 * Pairs a device's custom name with its token, which uses the snake_case key device_token.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class DeviceSummary(
    @SerializedName("DeviceCustomName")
    val deviceCustomName: String,
    @SerializedName("device_token")
    val device_token: String
)
