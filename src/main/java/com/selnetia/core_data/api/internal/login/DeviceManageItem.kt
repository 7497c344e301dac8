package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

// Item model for each device in the list
data class DeviceManageItem(
    @SerializedName(value = "DeviceCustomName", alternate = ["deviceCustomName", "device_custom_name"])
    val deviceCustomName: String?,
    @SerializedName(value = "device_token", alternate = ["DeviceToken", "deviceToken"])
    val deviceToken: String?,
    @SerializedName(value = "IsCurrent", alternate = ["isCurrent", "is_current"])
    val isCurrent: Boolean
)
