/*
 * Names the account by email and pwdHash, and the device by identifier and token.
 */
package com.selnetia.core_data.api.internal.login

data class RemoveDeviceRequest(
    val emailAddress: String,
    val pwdHash: String,
    val deviceIdentifier: String,
    val deviceToken: String
)
