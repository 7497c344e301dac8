/*
 * Body for the forgot-password reset call, sending the email, reset token and pwdHash.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResetRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("reset_token")
    val resetToken: String,
    @SerializedName("pwdHash")
    val pwdHash: String
)
