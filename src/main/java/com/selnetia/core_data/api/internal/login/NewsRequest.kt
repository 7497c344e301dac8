package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Request body for fetching news, with a `platform` and `language` field.
 */
data class NewsRequest(
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("language") val language: String
)
