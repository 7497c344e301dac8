/*
 * Request body carrying only the device type, serialized as deviceType.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class AppModeRequest(
    @SerializedName("deviceType")
    val deviceType: String
)
