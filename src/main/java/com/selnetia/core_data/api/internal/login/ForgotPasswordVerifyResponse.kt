/*
 * Reply to the forgot-password verify call, decoded from the annotated JSON keys.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * resetToken and its lifetime are typed nullable, and code here is an Int, unlike the String code
 * in the verify request.
 */
data class ForgotPasswordVerifyResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("reset_token")
    val resetToken: String?,
    @SerializedName("reset_token_expires_in_seconds")
    val resetTokenExpiresInSeconds: Int?
)
