package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.resetDatabaseHelper
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host
import stubs.backend.BackendStub
import stubs.iptv.IptvStub

/** Managing playlists on a TV, as the program starts it, against the backend and IPTV stand-ins. */
@RunWith(RobolectricTestRunner::class)
class TvManagementTest {
    private val backend = BackendStub()
    private val iptv = IptvStub()
    private lateinit var host: Host
    private var userId = 0

    @Before
    fun setUp() {
        resetDatabaseHelper()
        host = Host(backend, tv = true)
        userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        val home = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.insert(PlaylistEntity(playListName = "Cabin", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u"))
        dao.setDefaultPlaylist(home, userId)
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
    }

    @After
    fun tearDown() {
        host.close()
        backend.close()
        iptv.close()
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
