/*
 * Wraps a single device type string under the JSON key deviceType.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class DeviceVersionInfo(
    @SerializedName("deviceType")
    val deviceType: String
)
