/*
 * Body for the forgot-password verify call, sending both the email and the code as strings.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class ForgotPasswordVerifyRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("code")
    val code: String
)
