/*
 * Pairs a LoginCredentials with a DeviceInfoForLogin in one login request.
 */
package com.selnetia.core_data.api.internal.login

data class LoginDeviceRequest(
    val login: LoginCredentials,
    val device: DeviceInfoForLogin
)
