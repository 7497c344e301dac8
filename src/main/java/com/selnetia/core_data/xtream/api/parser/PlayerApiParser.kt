/*
 * Reads the account-and-server response into a PlayerApiDto. Both the user_info and server_info
 * objects must exist, or getJSONObject throws. Numeric fields may arrive as text or as numbers, so
 * each is read with optString and then converted. The converted value is null when the text is not
 * a number.
 */
package com.selnetia.core_data.xtream.api.parser

import com.selnetia.core_data.xtream.api.model.PlayerApiDto
import com.selnetia.core_data.xtream.api.model.PlayerApiServerInfo
import com.selnetia.core_data.xtream.api.model.PlayerApiUserInfo
import org.json.JSONObject

object PlayerApiParser {
    fun parse(json: String): PlayerApiDto {
        val root = JSONObject(json)
        val userInfo = root.getJSONObject("user_info")
        val serverInfo = root.getJSONObject("server_info")

        return PlayerApiDto(
            userInfo = PlayerApiUserInfo(
                username = userInfo.optString("username"),
                password = userInfo.optString("password"),
                status = userInfo.optString("status", null),
                isTrial = userInfo.optString("is_trial", "0").toIntOrNull(),
                expDate = userInfo.optString("exp_date", "0").toLongOrNull(),
                createdAt = userInfo.optString("created_at", "0").toLongOrNull(),
                maxConnections = userInfo.optString("max_connections", "0").toIntOrNull(),
                allowedOutputFormats = userInfo.optJSONArray("allowed_output_formats")?.let { arr ->
                    ArrayList<String>().apply {
                        for (i in 0 until arr.length()) {
                            add(arr.optString(i))
                        }
                    }
                }
            ),
            serverInfo = PlayerApiServerInfo(
                url = serverInfo.optString("url"),
                port = serverInfo.optString("port", "80").toIntOrNull() ?: 80,
                httpsPort = serverInfo.optString("https_port", "443").toIntOrNull(),
                protocol = serverInfo.optString("server_protocol", "http"),
                timezone = serverInfo.optString("timezone", null)
            )
        )
    }
}
