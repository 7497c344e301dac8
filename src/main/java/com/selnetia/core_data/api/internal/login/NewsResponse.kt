package com.selnetia.core_data.api.internal.login

import com.google.gson.annotations.SerializedName

/**
 * Response carrying the news items.
 */
data class NewsResponse(
    @SerializedName("result") val result: String,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("serverTime") val serverTime: Long,
    @SerializedName("items") val items: List<NewsItem>?
)
