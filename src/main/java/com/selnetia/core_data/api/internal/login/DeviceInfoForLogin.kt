/*
 * Holds fourteen string fields describing a device, its operating system, app version, device and
 * app languages, and time zone.
 */
package com.selnetia.core_data.api.internal.login

data class DeviceInfoForLogin(
    val deviceIdentifier: String,
    val deviceType: String,
    val deviceName: String,
    val deviceModel: String,
    val deviceManufacturer: String,
    val deviceCpu: String,
    val deviceRam: String,
    val deviceResolution: String,
    val osVersion: String,
    val deviceFingerprint: String,
    val appVersion: String,
    val deviceLanguage: String,
    val appLanguage: String,
    val timeZone: String
)
