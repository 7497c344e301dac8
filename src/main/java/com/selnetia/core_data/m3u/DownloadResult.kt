/*
 * Holds one HTTP download's outcome: success flag, status, content type, body and error.
 */
package com.selnetia.core_data.m3u

data class DownloadResult(
    val ok: Boolean,
    val code: Int,
    val contentType: String?,
    val body: String,
    val error: String? = null
)
