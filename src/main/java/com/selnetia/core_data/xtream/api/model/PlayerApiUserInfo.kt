package com.selnetia.core_data.xtream.api.model

/**
 * user_info of player_api.php. Numeric fields are null where the panel sent unparsable text;
 * expDate and createdAt are epoch seconds.
 */
data class PlayerApiUserInfo(
    val username: String,
    val password: String,
    val status: String?,
    val isTrial: Int?,
    val expDate: Long?,
    val createdAt: Long?,
    val maxConnections: Int?,
    val allowedOutputFormats: List<String>?
)
