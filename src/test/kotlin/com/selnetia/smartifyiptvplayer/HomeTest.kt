package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home, as the program starts it, against the backend and IPTV stand-ins. */
class HomeTest : AppTest() {
    @Test
    fun theDefaultPlaylistIsRefreshedFromHome() {
        val userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        val id = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.setDefaultPlaylist(id, userId)
        // Reloaded just now, so the start's auto reload leaves it to the refresh.
        dao.markReloaded(id, System.currentTimeMillis())
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
        assertTrue(host.awaitUntil { host.current is HomeActivity })
        host.tap("Refresh playlist")
        assertTrue(host.awaitUntil(30_000) { LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).size == 11 })
    }
}
