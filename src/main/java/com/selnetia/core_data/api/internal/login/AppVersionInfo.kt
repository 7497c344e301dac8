/*
 * Gson model naming the client app by platform, version name and integer version code, each
 * written under a key matching its property name.
 */
package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

data class AppVersionInfo(
    @SerializedName("platform") val platform: String,
    @SerializedName("versionName") val versionName: String,
    @SerializedName("versionCode") val versionCode: Int
)
