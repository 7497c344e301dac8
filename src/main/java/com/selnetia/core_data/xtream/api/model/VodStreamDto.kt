/*
 * Holds one video-on-demand stream entry, built by VodStreamsParser from one JSON array element;
 * nullable fields may be absent there.
 */
package com.selnetia.core_data.xtream.api.model

data class VodStreamDto(
    val num: Int?,
    val name: String,
    val streamType: String,
    val streamId: Int,
    val streamIcon: String?,
    val rating: String?,
    val rating5Based: Double?,
    val added: String?,
    val isAdult: Int?,
    val categoryId: String?,
    val containerExtension: String?,
    val customSid: String?,
    val directSource: String?
)
