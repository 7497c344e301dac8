package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Xtream playlists on a TV, as the program starts them, against the backend and IPTV stand-ins. */
class TvPlaylistsTest : AppTest() {
    override val tv = true
    private var userId = 0

    @Before
    fun setUp() {
        userId = signIn(host, backend)
        host.launch()
        host.awaitUntil { host.current is PlaylistInputActivity }
        host.tap("Xtream Codes")
    }

    /** Fills the Xtream form (name, portal, username, password; the fields have no labels) and imports. */
    private fun importXtream() {
        host.field("#1", "Panel")
        host.field("#2", iptv.baseUrl)
        host.field("#3", "demo")
        host.field("#4", "demo")
        host.tap("Importing")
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
        assertEquals(listOf("Adult", "Music", "News", "Sports"), CategoryDao(host.context).getCategoriesByType(id, "live").map { it.categoryName })
    }

    @Test
    fun theQrTabShowsAWebLoginCodeIssuedForThisDevice() {
        host.tap("QR code")
        assertTrue(host.awaitUntil(20_000) { host.texts().any { "Code expires in" in it } })
    }

    @Test
    fun anImportIsCancelled() {
        iptv.activate()
        iptv.delayMillis = 4_000
        importXtream()
        host.command("back")
        host.settle()
        host.tap("Cancel import")
        // The import stops and the screen closes, with no error from the stopped import.
        assertTrue(host.awaitUntil { host.current.isFinishing })
        assertTrue(host.texts().none { "Cancel import" in it || "error" in it.lowercase() })
    }
}
