/*
 * Gson model of a device-count reply: result, code and message plus the allowed device maximum and
 * the current active device count.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Only the two count fields map snake_case keys; the other three use their property names.
 */
data class DeviceCountResponse(
    val result: String,
    val code: Int,
    val message: String,
    @SerializedName("max_allowed_devices") val maxAllowedDevices: Int,
    @SerializedName("active_device_count") val activeDeviceCount: Int
)
