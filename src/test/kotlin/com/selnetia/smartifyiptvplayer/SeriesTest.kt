package com.selnetia.smartifyiptvplayer

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selnetia.core_data.database.DatabaseHelper
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import java.time.Duration

/** Series on a phone, as the program starts them, against the backend and IPTV stand-ins. */
class SeriesTest : AppTest() {
    private var playlistId = 0

    /** Signs in with the stand-in's M3U playlist as the default one and opens Series from Home. */
    private fun openSeries() {
        val userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        playlistId = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.setDefaultPlaylist(playlistId, userId)
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
        host.awaitUntil(30_000) { host.texts().any { it.startsWith("Series") } }
        host.tap("Series")
        assertTrue(host.awaitUntil { host.current is SeriesActivity && host.texts().any { "Harbour Lights" in it } })
    }

    /** The M3U series' details and its Play button (the button after "Not available", the rating). */
    private fun playTheM3uSeries() {
        host.tap("Harbour Lights")
        host.tap("Not available")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
    }

    /** The saved position of the playing episode, or null when none is saved. */
    private fun savedPosition(): Long? {
        Thread.sleep(200)
        return DatabaseHelper.getInstance(host.context).readableDatabase
            .rawQuery("SELECT position_ms FROM PlaybackProgress WHERE playlist_id = ?", arrayOf(playlistId.toString()))
            .use { if (it.moveToFirst()) it.getLong(0) else null }
    }

    @Test
    fun anEpisodeResumesWhereItWasLeftAndStartsOverFromTheStart() {
        openSeries()
        playTheM3uSeries()
        // The title names the series and the episode.
        assertTrue(host.texts().any { "Harbour Lights S01E01 - Harbour Lights S01E01" in it })
        host.pass(Duration.ofSeconds(12))
        host.command("back")
        assertTrue(host.awaitUntil { host.current is SeriesActivity })
        assertTrue((savedPosition() ?: 0) >= 11_000)

        host.tap("Not available")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity && host.texts().any { "Start over" in it } })
        // Playback went on from the saved position, not from the start.
        host.pass(Duration.ofSeconds(1))
        showControls()
        assertTrue(host.texts().any { "00:1" in it })

        host.tap("Start over")
        assertEquals(null, savedPosition())
        host.pass(Duration.ofSeconds(2))
        showControls()
        assertTrue(host.texts().any { "00:0" in it })
    }

    @Test
    fun theFavouriteButtonAddsTheSeriesToFavourites() {
        openSeries()
        host.tap("Harbour Lights")
        host.tap("Favorite")
        assertTrue(host.awaitUntil { FavoriteDao(host.context).getFavoritesByType(playlistId, "series").size == 1 })
        // A second tap removes it again.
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

    /** Taps the player's screen to show its controls, unless they show. */
    private fun showControls() {
        if (host.texts().none { "00:" in it }) host.tap("#1")
    }

    /** The text of the dialog's chosen row. */
    private fun selectedRow(): String? = host.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Selected) == true }
        ?.parent?.config?.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
}

/** Lets [duration] of the device's clock pass, so playing media moves on, then settles. */
fun Host.pass(duration: Duration) {
    shadowOf(Looper.getMainLooper()).idleFor(duration)
    settle(5)
}
