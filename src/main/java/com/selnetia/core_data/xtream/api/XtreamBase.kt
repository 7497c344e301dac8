package com.selnetia.core_data.xtream.api

data class XtreamBase(
    val protocol: String,   // "http" | "https"
    val host: String,       // "panel.example" (host sin puerto)
    val port: Int,          // 80/443/etc
    val username: String,
    val password: String
) {
    val base: String get() = "$protocol://$host:$port"
}
