package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Managing playlists, as the program starts it, against the backend and IPTV stand-ins. */
class ManagementTest : AppTest() {
    /**
     * Set in setUp and read by named, so it only holds the right user once setUp has run.
     */
    private var userId = 0

    @Before
    fun setUp() {
        // The account may keep two playlists, as many as each test starts with.
        backend.maxPlaylists = 2
        userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u"))
        dao.insert(PlaylistEntity(playListName = "Cabin", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u"))
        host.launch()
        // With these two rows saved, the launch is awaited on the management screen; with none
        // saved, PlaylistsTest waits for the input form instead.
        host.awaitUntil { host.current is PlaylistManagementActivity }
    }

    /**
     * Returns null when no row, or more than one row, has that name, so the !! at its callers
     * throws in either case.
     */
    private fun named(name: String) = PlaylistDao(host.context).getAllForUser(userId).singleOrNull { it.playListName == name }

    @Test
    fun anEditedPlaylistIsSavedImportedAgainAndReachesTheAccount() {
        val account = backend.accounts.getValue("a@b.c")
        // Waits for both inserted rows to reach the account, so the later check finds the uploaded
        // edit rather than the first upload.
        assertTrue(host.awaitUntil(20_000) { account.playlists.size == 2 })
        // Rows: Cabin (newest first), then Home; each row's menu button follows it.
        host.tap("#5")
        host.tap("Edit")
        assertTrue(host.awaitUntil { host.current is PlaylistUpdateActivity })
        host.field("NAME", "Lake house")
        host.tap("EDIT")
        assertTrue(host.awaitUntil(30_000) { host.current is HomeActivity && host.texts().any { "Lake house" in it } })
        assertTrue(host.awaitUntil { LiveStreamDao(host.context).getLiveStreamsByPlaylist(named("Lake house")!!.id!!).size == 11 })
        // The edit is sent to the account, so the next sync keeps it.
        assertTrue(host.awaitUntil(20_000) { account.playlists.values.any { it["playlist_title"].asString == "Lake house" } })
    }

    @Test
    fun onePlaylistIsImportedAgainFromItsMenu() {
        host.tap("#5")
        host.tap("Refresh playlist")
        assertTrue(host.awaitUntil(30_000) { LiveStreamDao(host.context).getLiveStreamsByPlaylist(named("Cabin")!!.id!!).size == 11 })
    }

    @Test
    fun theAccountsPlaylistLimitStopsAnotherBeingAdded() {
        // The label counts saved playlists over the limit set in setUp: 2 rows against
        // maxPlaylists 2.
        assertTrue(host.awaitUntil { host.texts().any { "(2 / 2)" in it } })
        host.tap("(2 / 2)")
        assertTrue(host.awaitUntil { host.texts().any { "You can add up to 2 playlists" in it } })
        assertTrue(host.current is PlaylistManagementActivity)
    }

    @Test
    fun aPlaylistRenamedOnTheAccountIsRenamedHereBySync() {
        val account = backend.accounts.getValue("a@b.c")
        assertTrue(host.awaitUntil(20_000) { account.playlists.size == 2 })
        // Changes the account's Cabin entry directly, raising its revision by one along with the
        // title.
        account.playlists.values.first { it["playlist_title"].asString == "Cabin" }.apply {
            addProperty("playlist_title", "Lodge")
            addProperty("revision", get("revision").asLong + 1)
        }
        // The phone screen's sync button.
        host.tap("Sync playlist")
        assertTrue(host.awaitUntil { host.texts().any { "Lodge" in it } })
        // single fails unless exactly one row besides Home exists, so a Lodge row added next to an
        // unchanged Cabin would fail; the rename must replace Cabin.
        assertEquals("Lodge", PlaylistDao(host.context).getAllForUser(userId).map { it.playListName }.single { it != "Home" })
    }

    @Test
    fun aPlaylistIsDeletedAndAnotherMadeDefault() {
        // Home's menu button, two nodes after Cabin's #5; the first Delete is the menu item, the
        // second another control with the same label.
        host.tap("#7")
        host.tap("Delete")
        host.tap("Delete")
        assertTrue(host.awaitUntil { host.texts().none { "Home" in it } })
        host.tap("#5")
        host.tap("Default playlist")
        // The list stays, with Cabin marked as the default.
        assertTrue(host.awaitUntil { named("Cabin")!!.isDefault == 1 && host.texts().any { "Cabin" in it && "Default" in it } })
        assertTrue(host.current is PlaylistManagementActivity)
        // With the last one deleted, the list asks for a playlist.
        host.tap("#5")
        host.tap("Delete")
        host.tap("Delete")
        // Deleting the only remaining row brings up the prompt for a new playlist.
        assertTrue(host.awaitUntil { host.texts().any { "Please add a playlist first" in it } })
    }
}
