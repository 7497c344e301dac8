/*
 * Immutable snapshot of device, app and locale attributes that DeviceInfoProvider.getDeviceInfo
 * fills; every field is a string except appVersionCode, and none is nullable.
 */
package com.selnetia.core_data.util

data class DeviceInfo(
    val deviceIdentifier: String,
    val deviceType: String,
    val deviceName: String,
    val model: String,
    val manufacturer: String,
    val osVersion: String,
    val cpu: String,
    val ram: String,
    val resolution: String,
    val density: String,
    val productName: String,
    val deviceFingerprint: String,
    val appVersionName: String,
    val appVersionCode: Int,
    val deviceLanguage: String,
    val appLanguage: String,
    val timeZone: String
)
