package com.selnetia.core_data.xtream.api.model

// response de player_api.php
data class PlayerApiDto(
    val userInfo: PlayerApiUserInfo,
    val serverInfo: PlayerApiServerInfo
)
