package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistUpdateActivity
import com.google.gson.JsonObject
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
    fun aPlaylistUploadedOnTheWebIsListedAndTheListStaysUsable() {
        // Uploaded on the web: the sync on opening brings it in.
        backend.accounts.getValue("a@b.c").playlists["web-1"] = JsonObject().apply {
            addProperty("playlist_id", 9)
            addProperty("playlist_token", "web-1")
            addProperty("playlist_title", "From the web")
            addProperty("playlist_type", "m3u")
            addProperty("playlist_url", "${iptv.baseUrl}/playlist.m3u")
            addProperty("is_status", "active")
            addProperty("revision", 1)
        }
        host.tap("Add or change playlists")
        assertTrue(host.awaitUntil(30_000) { host.texts().any { "From the web" in it } && host.texts().any { "(3 / " in it } })
        // From the web's delete, then its confirmation.
        host.tap("#11")
        host.tap("Delete")
        assertTrue(host.awaitUntil { host.texts().none { "From the web" in it } })
        host.tap("Add playlist")
        assertTrue(host.awaitUntil { host.current is PlaylistInputActivity })
    }

    @Test
    fun aPlaylistIsDeletedFromTheTvList() {
        host.tap("Add or change playlists")
        // The menu: add with the count, sync and back; then each row (Home, then Cabin) with its
        // refresh, edit and delete buttons.
        assertTrue(host.awaitUntil { host.texts().any { "Cabin" in it } && host.texts().any { "(2 / " in it } })
        assertTrue(host.texts().containsAll(listOf("Sync playlist", "Back")))
        host.tap("#11")
        // The confirmation names the playlist.
        assertTrue(host.awaitUntil { host.texts().any { it == "Cabin" } })
        host.tap("Delete")
        assertTrue(host.awaitUntil { host.texts().none { "Cabin" in it } })
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).none { it.playListName == "Cabin" && it.syncState != "pending_delete" })
    }

    @Test
    fun onePlaylistIsImportedAgainFromItsRow() {
        host.tap("Add or change playlists")
        assertTrue(host.awaitUntil { host.texts().any { "Cabin" in it } })
        // Home's refresh button.
        host.tap("#5")
        val home = PlaylistDao(host.context).getAllForUser(userId).single { it.playListName == "Home" }.id!!
        assertTrue(host.awaitUntil(30_000) { LiveStreamDao(host.context).getLiveStreamsByPlaylist(home).size == 11 })
    }

    @Test
    fun anEditedPlaylistIsCheckedThenSaved() {
        host.tap("Add or change playlists")
        assertTrue(host.awaitUntil { host.texts().any { "Cabin" in it } })
        // Cabin's edit button.
        host.tap("#10")
        assertTrue(host.awaitUntil { host.current is PlaylistUpdateActivity })
        // Name, then the M3U URL; their labels show only while empty.
        host.field("#2", "")
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter the M3U URL" in it } })
        host.field("#1", "Lake house")
        host.field("#2", "${iptv.baseUrl}/playlist.m3u")
        host.tap("Save")
        assertTrue(host.awaitUntil(30_000) { host.current is HomeActivity })
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).any { it.playListName == "Lake house" })
    }
}

/** A TV that opens on the playlists, none chosen, as many as the account may keep. */
class TvManagementOpeningTest : AppTest() {
    override val tv = true

    @Test
    fun okAsTheListOpensAsksForNoFocusOfARowNotYetShown() {
        backend.maxPlaylists = 2
        val userId = signIn(host, backend)
        listOf("Home", "Cabin").forEach {
            PlaylistDao(host.context).insert(PlaylistEntity(playListName = it, playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u"))
        }
        host.start()
        assertTrue(host.awaitUntil { host.current is PlaylistManagementActivity && host.texts().any { "Add playlist" in it } })
        // OK acts on Add during the load, or on the first row after it; nothing crashes.
        host.command("key center")
        assertTrue(host.awaitUntil { host.current is PlaylistInputActivity || host.current is HomeActivity || host.texts().any { text(R.string.playlist_limit_reached, 2) in it } })
    }
}
