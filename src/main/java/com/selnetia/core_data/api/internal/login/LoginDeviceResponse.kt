/*
 * Login reply: result, code and message are non-null, while the tokens, restrictions and device
 * fields are nullable.
 */
package com.selnetia.core_data.api.internal.login

data class LoginDeviceResponse(
    val result: String,
    val code: Int,
    val message: String,
    val refresh_token: String?,
    val device_token: String?,
    val restrictions: RestrictionFlags?,
    val device_list: String?,
    val device_id: String?,
    val devices: List<DeviceSummary>?
)
