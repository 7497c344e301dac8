package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration

/** Series on a TV, as the program starts them, against the backend and IPTV stand-ins. */
class TvSeriesTest : AppTest() {
    override val tv = true

    /** Signs in with the stand-in's M3U playlist as the default one and opens Series from Home. */
    private fun openSeries() {
        val userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        val id = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.setDefaultPlaylist(id, userId)
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
        host.awaitUntil(30_000) { host.texts().any { it.startsWith("Series") } }
        host.tap("Series")
        assertTrue(host.awaitUntil { host.current is SeriesActivity && host.texts().any { "Harbour Lights" in it } })
    }

    @Test
    fun theSidebarShowsAllSeriesAndEachCategorysCount() {
        openSeries()
        assertTrue(host.texts().any { it == "All series 1" })
        assertTrue(host.texts().any { it == "Shows 1" })
    }

    @Test
    fun thePlayerShowsTheCategorysNameAndBackLeavesIt() {
        openSeries()
        host.tap("Harbour Lights")
        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity && host.texts().any { it == "Shows" } })
        // Once the controls hide, one Back leaves the player.
        host.pass(Duration.ofSeconds(6))
        host.command("back")
        assertTrue(host.awaitUntil { host.current is SeriesActivity })
    }
}
