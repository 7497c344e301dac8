/*
 * Body for the forgot-password request call, sent under the JSON key email.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("email")
    val email: String
)
