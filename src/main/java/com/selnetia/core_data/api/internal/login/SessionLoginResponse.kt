/*
 * Carries a login reply: result text, numeric code, optional message and restrictions defaulting
 * to null.
 */
package com.selnetia.core_data.api.internal.login

data class SessionLoginResponse(
    val result: String,
    val code: Int,
    val message: String?,
    val restrictions: Restrictions? = null,
)
