/*
 * Holds an email address and pwdHash value used together to log in.
 */
package com.selnetia.core_data.api.internal.login

data class LoginCredentials(
    val emailAddress: String,
    val pwdHash: String
)
