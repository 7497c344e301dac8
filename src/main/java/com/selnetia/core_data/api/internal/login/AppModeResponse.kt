/*
 * Response to an app-mode query: result, code and message are declared non-null, while deviceType,
 * appMode and serverTime may be null.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class AppModeResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("deviceType")
    val deviceType: String?,
    @SerializedName("appMode")
    val appMode: String?,
    @SerializedName("serverTime")
    val serverTime: Long?
)
