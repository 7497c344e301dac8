package com.selnetia.smartifyiptvplayer

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import stubs.backend.BackendStub
import stubs.iptv.IptvStub
import java.time.Duration

/** Series on a phone, as the program starts them, against the backend and IPTV stand-ins. */
class SeriesTest : AppTest() {
    private var playlistId = 0

    @After
    fun fullLength() {
        System.clearProperty("libvlc.length")
    }

    private fun openSeries(xtream: Boolean = false, autoplay: Boolean = true) {
        playlistId = openSeries(host, backend, iptv, xtream, autoplay)
    }

    /** The M3U series' details and its Play button. */
    private fun playTheM3uSeries() {
        host.tap("Harbour Lights S01E01")
        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
    }

    /** An episode of the Xtream series, from its details. */
    private fun playEpisode(title: String) {
        host.tap("Harbour Lights")
        assertTrue(host.awaitUntil { host.texts().any { title in it } })
        host.tap(title)
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
    }

    /** The saved position of an episode (of any, where none is named), or null when none is saved. */
    private fun savedPosition(episodeId: String = "%"): Long? {
        Thread.sleep(200)
        return DatabaseHelper.getInstance(host.context).readableDatabase
            .rawQuery("SELECT position_ms FROM PlaybackProgress WHERE playlist_id = ? AND media_id LIKE ?", arrayOf(playlistId.toString(), "%:episode:$episodeId"))
            .use { if (it.moveToFirst()) it.getLong(0) else null }
    }

    /** Taps the player's screen to show its controls, unless they show. */
    private fun showControls() {
        if (host.texts().none { "00:" in it }) host.tap("#1")
    }

    @Test
    fun aRestrictionFromTheStartsSessionLoginShowsTheBlockedDialogLeftWithBack() {
        backend.restrictStreaming = true
        openSeries()
        host.tap("Harbour Lights S01E01")
        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity && host.texts().contains(text(R.string.playback_blocked)) })
        host.command("back")
        assertTrue(host.awaitUntil { host.current is SeriesActivity })
    }

    @Test
    fun anEpisodeResumesWhereItWasLeftAndStartsOverFromTheStart() {
        openSeries()
        playTheM3uSeries()
        host.pass(Duration.ofSeconds(12))
        host.command("back")
        assertTrue(host.awaitUntil { host.current is SeriesActivity })
        assertTrue((savedPosition() ?: 0) >= 11_000)

        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity && host.texts().any { "Start over" in it } })
        // Once the player has opened its address, playback goes on from the saved position, not from the start.
        assertTrue(host.awaitUntil { shownPlayer(host)?.isPlaying == true })
        host.pass(Duration.ofSeconds(1))
        showControls()
        assertTrue(host.texts().any { "00:1" in it })

        host.tap("Start over")
        // The saved position starts again from the start.
        assertTrue((savedPosition() ?: 0) < 2_000)
        host.pass(Duration.ofSeconds(2))
        showControls()
        assertTrue(host.texts().any { "00:0" in it })
    }

    @Test
    fun autoplayPlaysTheNextEpisodeAfterASeasonsLastOne() {
        System.setProperty("libvlc.length", "20000")
        openSeries(xtream = true)
        playEpisode("Harbour Lights S01E03 - Storm Warning")
        // The title names the series and the episode.
        assertTrue(host.texts().any { "Harbour Lights - Harbour Lights S01E03 - Storm Warning" in it })
        // The episode ends at 20 s; three seconds later the next season's first follows.
        host.pass(Duration.ofSeconds(25))
        assertTrue(host.awaitUntil { showControls(); host.texts().any { "Harbour Lights - Harbour Lights S02E01 - Return" in it } })
        // The finished episode keeps no position to resume.
        assertEquals(null, savedPosition("403"))
    }

    @Test
    fun withAutoplayOffTheEndedEpisodeKeepsItsControls() {
        System.setProperty("libvlc.length", "20000")
        openSeries(xtream = true, autoplay = false)
        playEpisode("Harbour Lights S01E01 - Arrival")
        host.pass(Duration.ofSeconds(30))
        assertTrue(host.texts().any { "Harbour Lights - Harbour Lights S01E01 - Arrival 00:19 00:20" in it })
        assertTrue(host.texts().none { "Loading the next episode" in it })
    }

    @Test
    fun theDrawerListsSeasonsAndEpisodesAndPlaysTheChosenOne() {
        openSeries(xtream = true)
        playEpisode("Harbour Lights S01E01 - Arrival")
        showControls()
        host.tap("#8")
        assertTrue(host.texts().containsAll(listOf("Season 1 3", "Season 2 2", "Episodes", "Harbour Lights S01E02 - The Nets")))
        host.tap("Season 2")
        host.tap("Harbour Lights S02E02 - High Tide")
        showControls()
        assertTrue(host.texts().any { "Harbour Lights - Harbour Lights S02E02 - High Tide" in it })
    }

    @Test
    fun anEpisodePickedInTheDrawerAfterTheEndPausesWithTheCentreButton() {
        System.setProperty("libvlc.length", "20000")
        openSeries(xtream = true, autoplay = false)
        playEpisode("Harbour Lights S01E01 - Arrival")
        host.pass(Duration.ofSeconds(30))
        // The ended controls: back, replay, the two sliders, then the drawer's button.
        host.tap("#6")
        host.tap("Harbour Lights S01E02 - The Nets")
        host.pass(Duration.ofSeconds(4))
        showControls()
        host.tap("#4")
        val paused = host.texts().first { "The Nets 00:" in it }
        host.pass(Duration.ofSeconds(3))
        assertTrue(paused, host.texts().contains(paused))
    }

    @Test
    fun anM3uEpisodeNamesItsSeriesAndEpisodeOnce() {
        openSeries()
        playTheM3uSeries()
        showControls()
        assertTrue(host.texts().any { it.startsWith("Harbour Lights - S01E01 00:") })
    }

    @Test
    fun theFavouriteButtonAddsAndRemovesTheSeries() {
        openSeries()
        host.tap("Harbour Lights S01E01")
        host.tap("Favorite")
        assertTrue(host.awaitUntil { FavoriteDao(host.context).getFavoritesByType(playlistId, "series").size == 1 })
        host.tap("Favorite")
        assertTrue(host.awaitUntil { FavoriteDao(host.context).getFavoritesByType(playlistId, "series").isEmpty() })
    }

    @Test
    fun disableTurnsTheAudioTrackOff() {
        openSeries()
        playTheM3uSeries()
        host.pass(Duration.ofSeconds(1))
        showControls()
        host.tap("#9")
        host.tap("Disable")
        // The player reports its tracks again on its next Playing event; the audio stays off.
        host.tap("#4")
        host.tap("#4")
        host.pass(Duration.ofSeconds(1))
        showControls()
        host.tap("#9")
        assertEquals("Disable", selectedRow())
    }

    /** The text of the dialog's chosen row. */
    private fun selectedRow(): String? = host.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Selected) == true }
        ?.parent?.config?.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
}

/**
 * Signs in with a default playlist of the IPTV stand-in, its Xtream account (made active) or its
 * M3U file, imported at the start, and opens Series from Home; returns the playlist's id.
 */
fun openSeries(host: Host, backend: BackendStub, iptv: IptvStub, xtream: Boolean, autoplay: Boolean = true): Int {
    val userId = signIn(host, backend)
    val dao = PlaylistDao(host.context)
    if (xtream) iptv.activate()
    val playlist = if (xtream) {
        PlaylistEntity(playListName = "Panel", urlUrl = iptv.baseUrl, urlUsername = "demo", urlPassword = "demo", userId = userId, playlistType = "xc", autoplayNextEpisode = autoplay)
    } else {
        PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u", autoplayNextEpisode = autoplay)
    }
    val id = dao.insert(playlist).toInt()
    dao.setDefaultPlaylist(id, userId)
    host.launch()
    host.awaitUntil { host.current is MainActivity }
    host.tap("Watch Now")
    // A TV first lists the playlists, to choose the one to watch.
    if (host.current.javaClass.simpleName == "PlaylistManagementActivity") host.tap(playlist.playListName)
    host.awaitUntil(30_000) { host.texts().any { it.startsWith("Series") } }
    host.tap("Series")
    assertTrue(host.awaitUntil(20_000) { host.current is SeriesActivity && host.texts().any { "Harbour Lights" in it } })
    return id
}

/** Waits until the player plays: its loading spinner has gone. */
fun Host.awaitPlaying() {
    assertTrue(awaitUntil { nodes().none { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate } })
}

/** Lets [duration] of the device's clock pass, so playing media moves on, then settles. */
fun Host.pass(duration: Duration) {
    shadowOf(Looper.getMainLooper()).idleFor(duration)
    settle(5)
}
