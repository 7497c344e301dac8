/*
 * Reply to the forgot-password request call, decoded from the JSON keys named in the annotations.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Both seconds fields are typed nullable, so callers must handle a reply that has no value for
 * them.
 */
data class ForgotPasswordResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("sent")
    val sent: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("expires_in_seconds")
    val expiresInSeconds: Int?,
    @SerializedName("resend_after_seconds")
    val resendAfterSeconds: Int?
)
