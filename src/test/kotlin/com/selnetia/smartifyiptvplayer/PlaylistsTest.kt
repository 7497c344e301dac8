package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.EpgDao
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.SeriesDao
import com.selnetia.core_data.repository.playlist.PlaylistAutoReloadManager
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Playlists, as the program starts them, against the backend and IPTV stand-ins. */
class PlaylistsTest : AppTest() {
    /**
     * Set in setUp and used to read back this user's playlists.
     */
    private var userId = 0

    @Before
    fun setUp() {
        userId = signIn(host, backend)
        host.launch()
        host.awaitUntil { host.current is PlaylistInputActivity }
    }

    @Test
    fun anM3uPlaylistIsAddedWithItsChannelsMoviesAndSeries() {
        host.field("Playlist name", "Home")
        host.field("M3U URL", "${iptv.baseUrl}/playlist.m3u")
        // The 8 s delay keeps the import in its download step, so the progress card is still
        // showing right after Import is tapped.
        iptv.delayMillis = 8_000
        host.tap("Import")
        // The form's progress card tells the step the import is at.
        assertTrue(host.texts().any { "Downloading…" in it })
        // Cleared again so the rest of the import finishes within the 30 s waits.
        iptv.delayMillis = 0
        assertTrue(host.awaitUntil(30_000) { PlaylistDao(host.context).getAllForUser(userId).isNotEmpty() })
        // Waits for the form to close but asserts nothing; the counts below are what the test
        // checks.
        host.awaitUntil(30_000) { host.current !is PlaylistInputActivity }
        val id = PlaylistDao(host.context).getAllForUser(userId).single().id!!
        val channels = LiveStreamDao(host.context).getLiveStreamsByPlaylist(id)
        // Eleven channels, two of them adult, seven movies and seven series all come from the one
        // M3U file.
        assertEquals(11, channels.size)
        // The Adult group's channels are adult, as the M3U import reads a group's name.
        assertEquals(listOf("Late Night One", "Late Night Two"), channels.filter { it.isAdult == 1 }.map { it.name })
        assertEquals(7, MovieDao(host.context).getMoviesByPlaylist(id).size)
        assertEquals(7, SeriesDao(host.context).getSeriesByPlaylist(id).size)
    }

    @Test
    fun anEmptyFormTellsWhichFieldIsMissing() {
        // Both fields are empty, and the name's message shows first; the URL's shows only once a
        // name is given.
        host.tap("Import")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter a playlist name" in it } })
        host.tap("Close")
        host.field("Playlist name", "Home")
        host.tap("Import")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter the M3U URL" in it } })
        // Neither refused attempt saved a playlist.
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).isEmpty())
    }

    @Test
    fun aCustomXmltvGuideIsImportedForTheChannels() {
        host.field("Playlist name", "Home")
        host.field("M3U URL", "${iptv.baseUrl}/playlist.m3u")
        host.field("EPG URL", "${iptv.baseUrl}/guide.xml")
        host.tap("Import")
        assertTrue(host.awaitUntil(30_000) { PlaylistDao(host.context).getAllForUser(userId).isNotEmpty() })
        val id = PlaylistDao(host.context).getAllForUser(userId).single().id!!
        val news = LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).first { it.name == "News One" }
        assertTrue(host.awaitUntil(30_000) { EpgDao(host.context).getProgramsForStream(id, news.streamId, 5).isNotEmpty() })
        val onAir = EpgDao(host.context).getProgramsForStream(id, news.streamId, 5).first()
        // The first programme returned is the one on air now.
        assertTrue(System.currentTimeMillis() in onAir.startAt until onAir.endAt)
        assertEquals("${onAir.title} on News One.", onAir.description)
        // A later import that cannot download the guide keeps the one there.
        iptv.answering = false
        PlaylistAutoReloadManager.enqueueCustomEpg(host.context, id)
        host.settle()
        // The earlier programme is still equal field by field, so the failed download removed
        // nothing.
        assertEquals(onAir, EpgDao(host.context).getProgramsForStream(id, news.streamId, 5).first())
    }

    private fun importXtream() {
        host.tap("Xtream Codes")
        host.field("Playlist name", "Panel")
        host.field("Xtream username", "demo")
        host.field("Xtream password", "demo")
        host.field("Portal URL", iptv.baseUrl)
        host.tap("Import")
    }

    @Test
    fun anExpiredXtreamAccountIsRefusedWithTheAppsMessage() {
        importXtream()
        assertTrue(host.awaitUntil(20_000) { host.texts().any { "This account has expired" in it } })
        assertTrue(PlaylistDao(host.context).getAllForUser(userId).isEmpty())
    }

    @Test
    fun anXtreamAccountIsAddedWithItsUsernameAndPassword() {
        iptv.activate()
        importXtream()
        assertTrue(host.awaitUntil(30_000) { PlaylistDao(host.context).getAllForUser(userId).isNotEmpty() })
        val id = PlaylistDao(host.context).getAllForUser(userId).single().id!!
        assertTrue(host.awaitUntil { LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).size == 11 })
    }

    @Test
    fun aCreatedPlaylistReachesTheBackendThroughTheOutbox() {
        host.field("Playlist name", "Home")
        host.field("M3U URL", "${iptv.baseUrl}/playlist.m3u")
        host.tap("Import")
        val account = backend.accounts.getValue("a@b.c")
        // The upload happens after Import returns, so the account is polled until the created
        // entry appears.
        assertTrue(host.awaitUntil(30_000) { account.playlists.isNotEmpty() })
        val created = account.playlists.values.single()
        assertEquals("Home", created["playlist_title"].asString)
        assertEquals("${iptv.baseUrl}/playlist.m3u", created["playlist_url"].asString)
    }
}
