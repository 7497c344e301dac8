/*
 * Combines the session login credentials with device details into one login request body.
 */
package com.selnetia.core_data.api.internal.login

data class SessionLoginRequest(
    val sessionLogin: SessionLoginCredentials,
    val device: DeviceInfoForLogin,
)
