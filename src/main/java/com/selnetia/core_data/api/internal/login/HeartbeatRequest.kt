/*
 * Body for the heartbeat call, sent with the keys emailAddress, refreshTokenHash and
 * deviceIdentifier, which match the property names.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class HeartbeatRequest(
    @SerializedName("emailAddress")
    val emailAddress: String,
    @SerializedName("refreshTokenHash")
    val refreshTokenHash: String,
    @SerializedName("deviceIdentifier")
    val deviceIdentifier: String
)
