package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.google.gson.JsonObject
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Xtream playlists on a TV, as the program starts them, against the backend and IPTV stand-ins. */
class TvPlaylistsTest : AppTest() {
    override val tv = true
    /**
     * Set in setUp by signIn; the DAO queries below read the playlists for this user.
     */
    private var userId = 0

    @Before
    fun setUp() {
        userId = signIn(host, backend)
        host.launch()
        host.awaitUntil { host.current is PlaylistInputActivity }
        host.tap("Xtream Codes")
    }

    /** Fills the Xtream form (name, username, password, portal) and saves it. */
    private fun importXtream() {
        // Fields are found by label; the host also matches a label it saw while the field was
        // empty.
        host.field("Playlist name", "Panel")
        host.field("Username", "demo")
        host.field("Password", "demo")
        host.field("Portal URL", iptv.baseUrl)
        host.tap("Save")
    }

    @Test
    fun theAddFormTellsWhichFieldIsMissing() {
        // An empty form reports the name first, then the username once a name is given.
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter a playlist name" in it } })
        host.field("Playlist name", "Panel")
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter the username" in it } })
        // Switching to M3U asks for its URL instead of the Xtream fields.
        host.tap("M3U")
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter the M3U URL" in it } })
        // None of the refused forms stored a playlist.
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).isEmpty())
    }

    @Test
    fun anExpiredAccountIsRefusedWithTheAppsMessage() {
        importXtream()
        assertTrue(host.awaitUntil(20_000) { host.texts().any { "This account has expired" in it } })
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).isEmpty())
    }

    @Test
    fun anActiveAccountImportsItsCategoriesAndStreams() {
        iptv.activate()
        importXtream()
        assertTrue(host.awaitUntil(20_000) { PlaylistDao(host.context).getAllForUser(userId).isNotEmpty() })
        val id = PlaylistDao(host.context).getAllForUser(userId).single().id!!
        assertTrue(host.awaitUntil { LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).size == 11 })
        // The live categories come back in this alphabetical order.
        assertEquals(listOf("Adult", "Music", "News", "Sports"), CategoryDao(host.context).getCategoriesByType(id, "live").map { it.categoryName })
    }

    @Test
    fun theQrTabShowsAWebLoginCodeAndPicksUpThePlaylistUploadedThroughIt() {
        host.tap("QR code")
        // The countdown text shows that the web login code has been issued.
        assertTrue(host.awaitUntil(20_000) { host.texts().any { "Code expires in" in it } })
        // The web page the code opens adds a playlist to the account.
        backend.accounts.getValue("a@b.c").playlists["web-1"] = JsonObject().apply {
            addProperty("playlist_id", 1)
            addProperty("playlist_token", "web-1")
            addProperty("playlist_title", "From the web")
            addProperty("playlist_type", "m3u")
            addProperty("playlist_url", "${iptv.baseUrl}/playlist.m3u")
            addProperty("is_status", "active")
            addProperty("revision", 1)
        }
        // The app notices the upload on its own and moves to the playlist list, so the wait runs
        // up to 30 s.
        assertTrue(host.awaitUntil(30_000) { host.current is PlaylistManagementActivity })
        // Exactly one playlist is stored, the one taken from the web.
        assertEquals("From the web", PlaylistDao(host.context).getAllForUser(userId).single().playListName)
    }

    @Test
    fun anImportIsCancelled() {
        iptv.activate()
        // Each answer from the provider is held back 4 s, which keeps the import running while
        // Back is pressed.
        iptv.delayMillis = 4_000
        importXtream()
        // Back during the import brings up the control that cancels it.
        host.command("back")
        host.settle()
        host.tap("Cancel import")
        // The import stops and the form is back, with no error from the stopped import.
        assertTrue(host.awaitUntil { host.texts().any { "Save" in it } })
        // The cancel prompt is gone, and no error text came from the stopped import.
        assertTrue(host.texts().none { "Cancel import" in it || "error" in it.lowercase() })
    }
}
