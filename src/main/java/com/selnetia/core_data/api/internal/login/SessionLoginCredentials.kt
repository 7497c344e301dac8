/*
 * Groups the email, refresh-token hash and two device values used for a session login.
 */
package com.selnetia.core_data.api.internal.login

data class SessionLoginCredentials(
    val emailAddress: String,
    val refreshTokenHash: String,
    val deviceToken: String,
    val deviceIdentifier: String,
)
