package com.selnetia.core_data.api.internal.login

// Response model for the device list
data class DeviceListResponse(
    val result: String,
    val code: Int,
    val message: String,
    val devices: List<DeviceManageItem>?
)
