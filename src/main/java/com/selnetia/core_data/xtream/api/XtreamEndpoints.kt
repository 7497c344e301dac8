/*
 * Builds request URLs for an Xtream-style panel from an XtreamBase. Catalog requests add an action
 * parameter to the shared player_api.php URL, which carries the encoded credentials as query
 * values. Playback URLs instead put the encoded username and password as path segments, followed
 * by the stream id and file extension.
 */
package com.selnetia.core_data.xtream.api

import java.net.URLEncoder

object XtreamEndpoints {

    /**
     * URLEncoder does form encoding, where a space becomes "+", so "a b" turns into "a+b" and then
     * "a%20b"; a literal "+" is already encoded as %2B, so the replace leaves it alone.
     */
    private fun enc(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    fun playerApi(base: XtreamBase): String =
        "${base.base}/player_api.php?username=${enc(base.username)}&password=${enc(base.password)}"

    // ---- LIVE ----
    fun liveCategories(base: XtreamBase): String =
        "${playerApi(base)}&action=get_live_categories"

    fun liveStreams(base: XtreamBase): String =
        "${playerApi(base)}&action=get_live_streams"

    /**
     * The extension defaults to m3u8 here and to mkv for VOD, so stream 42 yields
     * .../live/user/pass/42.m3u8.
     */
    fun liveStreamUrl(base: XtreamBase, streamId: Int, ext: String = "m3u8"): String =
        "${base.base}/live/${enc(base.username)}/${enc(base.password)}/$streamId.$ext"

    // ---- VOD ----
    fun vodStreams(base: XtreamBase): String =
        "${playerApi(base)}&action=get_vod_streams"

    fun vodInfo(base: XtreamBase, vodId: Int): String =
        "${playerApi(base)}&action=get_vod_info&vod_id=$vodId"

    fun vodStreamUrl(base: XtreamBase, streamId: Int, ext: String = "mkv"): String =
        "${base.base}/movie/${enc(base.username)}/${enc(base.password)}/$streamId.$ext"

    // ---- SERIES ----
    fun series(base: XtreamBase): String =
        "${playerApi(base)}&action=get_series"
}
