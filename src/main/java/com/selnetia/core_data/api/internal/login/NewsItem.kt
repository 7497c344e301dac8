package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Single news item.
 */
data class NewsItem(
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String,
    @SerializedName("type") val type: String? = null
)
