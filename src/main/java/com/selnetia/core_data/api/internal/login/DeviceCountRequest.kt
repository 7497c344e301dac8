/*
 * Wrapper that nests the session identity fields under a "sessionLogin" JSON key.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class DeviceCountRequest(
    @SerializedName("sessionLogin")
    val sessionLogin: DeviceCountInnerRequest
)
