/*
 * Plain result, code and message triple; without @SerializedName, Gson maps each JSON key by its
 * property name.
 */
package com.selnetia.core_data.api.internal.login

data class BaseApiResponse(
    val result: String,
    val code: Int,
    val message: String
)
