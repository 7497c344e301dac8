package com.selnetia.smartifyiptvplayer

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesPlayerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.Duration

/** Series on a TV, as the program starts them, against the backend and IPTV stand-ins. */
class TvSeriesTest : AppTest() {
    override val tv = true

    @After
    fun fullLength() {
        System.clearProperty("libvlc.length")
    }

    private fun openSeries(xtream: Boolean = false, autoplay: Boolean = true) {
        openSeries(host, backend, iptv, xtream, autoplay)
    }

    /** Taps a series' poster: the clickable card above its title. */
    private fun tapPoster(title: String) {
        val all = host.nodes()
        val at = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") == title }
        all.take(at).last { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action?.invoke()
        host.settle()
    }

    @Test
    fun theSidebarShowsAllSeriesAndEachCategorysCount() {
        openSeries()
        assertTrue(host.texts().any { it == "All series 7" })
        assertTrue(host.texts().any { it == "Drama Series 5" })
    }

    @Test
    fun thePlayerShowsTheCategorysNameAndBackLeavesIt() {
        openSeries()
        tapPoster("Harbour Lights S01E01")
        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
        // A key shows the controls (they hide five seconds after the last one).
        host.command("key up")
        assertTrue(host.texts().any { "Drama Series" in it })
        // Once the controls hide, one Back leaves the player.
        assertTrue(host.awaitUntil { host.texts().none { "Drama Series" in it } })
        host.command("back")
        assertTrue(host.awaitUntil { host.current is SeriesActivity })
    }

    @Test
    fun theRemoteReachesTheSeasonsAndEpisodesOfTheDetailsPanel() {
        openSeries(xtream = true)
        tapPoster("Harbour Lights")
        assertTrue(host.awaitUntil { host.texts().any { "Harbour Lights S01E01 - Arrival" in it } })
        // From Back, Down reaches the season header; its dropdown chooses the season.
        host.command("key down")
        host.command("key center")
        host.settle()
        host.command("key down")
        host.command("key down")
        host.command("key center")
        host.settle()
        assertTrue(host.awaitUntil { host.texts().any { "Harbour Lights S02E01 - Return" in it } })
        // Down reaches the episodes; Left stays in the panel, on the season header.
        host.command("key down")
        host.command("key left")
        host.command("key down")
        host.command("key center")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity && host.texts().any { "Harbour Lights - Harbour Lights S02E01 - Return" in it } })
    }

    /** On a TV-sized screen, where the panel shows a season's three episodes. */
    @Test
    @Config(qualifiers = "w960dp-h540dp")
    fun autoplayGoesOnToTheNextSeason() {
        System.setProperty("libvlc.length", "20000")
        openSeries(xtream = true)
        tapPoster("Harbour Lights")
        host.awaitUntil { host.texts().any { "Storm Warning" in it } }
        host.tap("Harbour Lights S01E03 - Storm Warning")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
        // The episode ends at 20 s; three seconds later the next season's first follows.
        host.pass(Duration.ofSeconds(25))
        host.command("key center")
        assertTrue(host.awaitUntil { host.texts().any { "Harbour Lights - Harbour Lights S02E01 - Return" in it } })
    }

    @Test
    fun theSideListNamesTheSeasons() {
        openSeries(xtream = true)
        tapPoster("Harbour Lights")
        host.awaitUntil { host.texts().any { "Arrival" in it } }
        host.tap("Harbour Lights S01E01 - Arrival")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
        // A key shows the controls; the list button is the third, after Back and the time bar.
        host.command("key up")
        host.tap("#3")
        assertTrue(host.awaitUntil { host.texts().containsAll(listOf("Season 1", "Season 2")) })
    }

    @Test
    fun anEndedM3uEpisodeWithAutoplayOnStopsLoadingTheNextOne() {
        System.setProperty("libvlc.length", "20000")
        openSeries()
        tapPoster("Harbour Lights S01E01")
        host.tap("Play")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
        host.pass(Duration.ofSeconds(30))
        assertTrue(host.texts().none { "Loading the next episode" in it })
    }

    @Test
    fun withAutoplayOffTheEndedEpisodeKeepsItsControls() {
        System.setProperty("libvlc.length", "20000")
        openSeries(xtream = true, autoplay = false)
        tapPoster("Harbour Lights")
        host.awaitUntil { host.texts().any { "Arrival" in it } }
        host.tap("Harbour Lights S01E01 - Arrival")
        assertTrue(host.awaitUntil { host.current is SeriesPlayerActivity })
        host.awaitPlaying()
        host.pass(Duration.ofSeconds(30))
        assertTrue(host.texts().any { "Harbour Lights - Harbour Lights S01E01 - Arrival" in it })
        assertTrue(host.texts().none { "Loading the next episode" in it })
    }
}
