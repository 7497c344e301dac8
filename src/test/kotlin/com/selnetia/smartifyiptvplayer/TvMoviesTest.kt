package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaybackKey
import com.selnetia.core_data.database.dao.PlaybackProgressDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviePlayerActivity
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The TV movies screens and player, as the program starts them, against the stand-ins. */
class TvMoviesTest : AppTest() {
    override val tv = true

    private fun text(id: Int) = host.context.getString(id)

    /** The films' names in the grid's order. */
    private fun shownFilms(vararg names: String) = host.texts().filter { it in names }

    @Test
    fun theGridShowsCategoriesPostersWithBadgesAndTheSortMarksTheActiveOrder() {
        importFilms(host, backend, iptv)
        openMovies(host)
        val texts = host.texts()
        assertTrue(listOf("Drama", "Comedy", "Documentary", "Adult").all { it in texts })
        // Posters carry their rating, and the adult film its badge.
        assertTrue("8.4" in texts && "18+" in texts)
        host.tap(text(R.string.sort_by))
        host.tap(text(R.string.sort_rating))
        assertTrue(host.awaitUntil { shownFilms("Deep Blue Planet", "The Long Road", "The Wrong Train").firstOrNull() == "Deep Blue Planet" })
        assertEquals(listOf("Deep Blue Planet", "The Long Road", "The Wrong Train"), shownFilms("Deep Blue Planet", "The Long Road", "The Wrong Train"))
        host.tap(text(R.string.sort_by))
        // The active order is the checked one.
        assertTrue(host.texts().any { it.startsWith("✓") && text(R.string.sort_rating) in it })
        assertFalse(host.texts().any { it.startsWith("✓") && text(R.string.sort_name) in it })
    }

    @Test
    fun theDetailsCardShowsTheFilmsInfoAndPlaysIt() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Paper Moons")
        assertTrue(host.awaitUntil { host.texts().any { "A failing magician takes on an apprentice." in it } })
        assertTrue("2022" in host.texts() && "7.1" in host.texts())
        host.tap(text(R.string.play_now))
        assertTrue(host.awaitUntil { host.current is MoviePlayerActivity })
    }

    @Test
    fun anAdultFilmOpensOnlyAfterTheParentalPin() {
        importFilms(host, backend, iptv, pin = "1234")
        openMovies(host)
        host.tap("After Hours")
        assertTrue(host.awaitUntil { host.texts().any { text(R.string.parental_lock_notice) in it } })
        host.field(text(R.string.parental_lock_enter_pin), "9999")
        host.tap(text(R.string.parental_lock_unlock))
        assertTrue(host.texts().any { text(R.string.parental_lock_error_incorrect_pin) in it })
        assertFalse(host.texts().any { "A night club's last night." in it })
        host.field(text(R.string.parental_lock_enter_pin), "1234")
        host.tap(text(R.string.parental_lock_unlock))
        assertTrue(host.awaitUntil { host.texts().any { "A night club's last night." in it } })
    }

    @Test
    fun thePlayerPlaysWithItsCategoryAsSubtitleAndItsControlsComeBack() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Stone and Sky")
        host.tap(text(R.string.play_now))
        assertTrue(host.awaitUntil { host.current is MoviePlayerActivity })
        // VLC plays the ten-minute film; the controls show its time, and the category as subtitle.
        assertTrue(host.awaitUntil { host.texts().any { it == "10:00" } && "Documentary" in host.texts() })
        // They hide after a while without keys, and a key brings them back.
        assertTrue(host.awaitUntil { "Documentary" !in host.texts() })
        host.command("key center")
        assertTrue(host.awaitUntil { "Documentary" in host.texts() })
        host.command("back")
        host.command("back")
        assertTrue(host.awaitUntil { host.current is MoviesActivity })
    }

    @Test
    fun thePlayerResumesAtTheSavedPositionAndStartsOver() {
        System.setProperty("libvlc.length", "7200000")
        try {
            val playlist = importFilms(host, backend, iptv)
            val entity = PlaylistDao(host.context).getById(playlist)!!
            PlaybackProgressDao(host.context).save(PlaybackKey(entity.userId!!, playlist, entity.playlistToken, "movie", "movie:205"), 1_800_000L, 7_200_000L)
            openMovies(host)
            host.tap("Deep Blue Planet")
            host.tap(text(R.string.play_now))
            assertTrue(host.awaitUntil { host.texts().any { it.startsWith(text(R.string.start_over_countdown).substringBefore(" (")) } })
            host.tap(text(R.string.start_over_countdown).substringBefore(" ("))
            assertTrue(host.awaitUntil { PlaybackProgressDao(host.context).getPosition(PlaybackKey(entity.userId!!, playlist, entity.playlistToken, "movie", "movie:205")) < 1_800_000L })
        } finally {
            System.clearProperty("libvlc.length")
        }
    }

    @Test
    fun theSideListOpensOnThePlayingFilmsCategoryAndAnAdultFilmThereAsksForThePin() {
        importFilms(host, backend, iptv, pin = "1234")
        openMovies(host)
        host.tap("Paper Moons")
        host.tap(text(R.string.play_now))
        assertTrue(host.awaitUntil { host.current is MoviePlayerActivity && "Comedy" in host.texts() })
        host.tap("#2")
        // The side list shows the playing film's category, Comedy, with its films.
        assertTrue(host.awaitUntil { "The Wrong Train" in host.texts() })
        assertFalse("Quiet Harbour" in host.texts())
        host.tap("Adult")
        host.tap("After Hours")
        assertTrue(host.awaitUntil { host.texts().any { text(R.string.parental_lock_enter_pin) in it } })
        host.field("#1", "1234")
        host.tap("OK")
        assertTrue(host.awaitUntil { "After Hours" in host.texts() && "Paper Moons" !in host.texts() })
    }
}
