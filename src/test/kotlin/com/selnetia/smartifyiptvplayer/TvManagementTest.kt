package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Managing playlists on a TV, as the program starts it, against the backend and IPTV stand-ins. */
class TvManagementTest : AppTest() {
    override val tv = true
    private var userId = 0

    @Before
    fun setUp() {
        userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        val home = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.insert(PlaylistEntity(playListName = "Cabin", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u"))
        dao.setDefaultPlaylist(home, userId)
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
    }

    @Test
    fun aPlaylistIsDeletedFromTheTvList() {
        // Buttons: back, add, sync, then each row with its edit and delete buttons.
        assertTrue(host.awaitUntil { host.texts().any { "Cabin" in it } })
        host.tap("#9")
        // The confirmation's icon buttons follow: delete, then close.
        host.tap("#10")
        assertTrue(host.awaitUntil { host.texts().none { "Cabin" in it } })
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).none { it.playListName == "Cabin" && it.syncState != "pending_delete" })
    }
}
