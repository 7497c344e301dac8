package com.selnetia.smartifyiptvplayer

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

    /** Asserts [ok], printing the screen when it fails. */
    private fun expect(ok: Boolean) {
        if (!ok) host.show()
        assertTrue(ok)
    }

    /** Whether a text on the screen holds [text]. */
    private fun shows(text: String) = host.texts().any { text in it }

    private val films = arrayOf("After Hours", "Deep Blue Planet", "Paper Moons", "Quiet Harbour", "Stone and Sky", "The Long Road", "The Wrong Train")

    /** The films shown, in the grid's order. */
    private fun shownFilms(vararg names: String) = host.texts().mapNotNull { text -> names.firstOrNull { it in text } }

    /** The texts of the focused control. */
    private fun focused() = host.nodes().filter { it.config.getOrNull(SemanticsProperties.Focused) == true }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString(" ")

    /** Presses [key] and lets more than the rail's half second pass. */
    private fun press(key: String) {
        host.command("key $key")
        host.command("wait 1000")
    }

    /** Once the category tapped is chosen, opens [film]'s card and closes it with Back, which gives the grid's focus back to its poster. */
    private fun focusFilm(film: String) {
        host.command("wait 1000")
        host.tap(film)
        host.command("back")
        expect(host.awaitUntil { film in focused() })
    }

    @Test
    fun leftFromTheFirstColumnAndDownFromTheLastRowKeepTheCategory() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Comedy")
        focusFilm("Paper Moons")
        // Below the grid's one row lie Documentary and Drama in the rail.
        press("down")
        expect("Paper Moons" in focused())
        // Left goes to the chosen category itself.
        press("left")
        expect("Comedy" in focused() && shownFilms(*films) == listOf("Paper Moons", "The Wrong Train"))
    }

    @Test
    fun theSearchFilledWhileAFilmHoldsTheFocusEmptiesTheGrid() {
        importFilms(host, backend, iptv)
        openMovies(host)
        focusFilm("The Wrong Train")
        host.field(text(R.string.search_movie_hint), "zzzq")
        expect(host.awaitUntil { films.none { shows(it) } })
        assertTrue(host.texts().any { it.endsWith("zzzq") })
    }

    @Test
    fun aCategoryChosenInTheRailStartsAtItsFirstFilm() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Documentary")
        focusFilm("Stone and Sky")
        press("left")
        press("left")
        // Down from Documentary rests on Drama, which is chosen; Right goes to its first film.
        press("down")
        expect(shownFilms(*films) == listOf("Quiet Harbour", "The Long Road"))
        press("right")
        expect("Quiet Harbour" in focused())
    }

    @Test
    fun downsOnTheRailOneCommandEachEndOnTheLastCategorysFilms() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Comedy")
        focusFilm("Paper Moons")
        press("left")
        // Each key's command returns once the rail's half-second confirmation has run.
        host.command("key down")
        host.command("key down")
        expect("Drama" in focused() && shownFilms(*films) == listOf("Quiet Harbour", "The Long Road"))
    }

    @Test
    fun aSortByRemoteKeepsTheCategoryAndShowsItsFilmsInThatOrder() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Drama")
        focusFilm("Quiet Harbour")
        // Up to the search field, Right to "Sort by"; OK opens the orders on the checked one.
        press("up")
        press("right")
        host.command("key center")
        expect(text(R.string.sort_name) in focused())
        host.command("key down")
        host.command("key center")
        // By rating The Long Road (7.8) comes first; the focus stays on "Sort by", not on the rail.
        host.command("wait 1000")
        expect(text(R.string.sort_by) in focused() && shownFilms(*films) == listOf("The Long Road", "Quiet Harbour"))
    }

    @Test
    fun theGridShowsCategoriesPostersWithBadgesAndTheSortMarksTheActiveOrder() {
        importFilms(host, backend, iptv)
        openMovies(host)
        val texts = host.texts()
        expect(listOf("Drama", "Comedy", "Documentary", "Adult").all { it in texts })
        assertEquals("After Hours", shownFilms(*films).first())
        // Posters carry their rating, and the adult film its badge.
        expect(texts.any { "8.4" in it && "Deep Blue Planet" in it } && texts.any { "18+" in it && "After Hours" in it })
        host.tap(text(R.string.sort_by))
        host.tap(text(R.string.sort_rating))
        // By rating: 8.4, 7.8, 7.4 ...; by name After Hours came first.
        expect(host.awaitUntil { shownFilms(*films).take(2) == listOf("Deep Blue Planet", "The Long Road") })
        host.tap(text(R.string.sort_by))
        // The active order is the checked one.
        expect(host.texts().any { it.startsWith("✓") && text(R.string.sort_rating) in it })
        assertFalse(host.texts().any { it.startsWith("✓") && text(R.string.sort_name) in it })
    }

    @Test
    fun theDetailsCardShowsTheFilmsInfoAndPlaysIt() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Paper Moons")
        expect(host.awaitUntil { host.texts().any { "A failing magician takes on an apprentice." in it } })
        expect(host.texts().any { "2022" in it } && host.texts().any { "7.1" in it })
        host.tap(text(R.string.play_now))
        expect(host.awaitUntil { host.current is MoviePlayerActivity })
    }

    @Test
    fun anAdultFilmOpensOnlyAfterTheParentalPin() {
        importFilms(host, backend, iptv, pin = "1234")
        openMovies(host)
        host.tap("After Hours")
        expect(host.awaitUntil { host.texts().any { text(R.string.parental_lock_notice) in it } })
        host.field(text(R.string.parental_lock_enter_pin), "9999")
        host.tap(text(R.string.parental_lock_unlock))
        expect(host.texts().any { text(R.string.parental_lock_error_incorrect_pin) in it })
        assertFalse(host.texts().any { "A night club's last night." in it })
        host.field(text(R.string.parental_lock_enter_pin), "1234")
        host.tap(text(R.string.parental_lock_unlock))
        expect(host.awaitUntil { host.texts().any { "A night club's last night." in it } })
    }

    @Test
    fun thePlayerPlaysWithItsCategoryAsSubtitleAndItsControlsComeBack() {
        importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Deep Blue Planet")
        host.tap(text(R.string.play_now))
        expect(host.awaitUntil { host.current is MoviePlayerActivity })
        // VLC plays the ten-minute film; the controls show its time, and the category as subtitle.
        expect(host.awaitUntil { letTimePass(host); "10:00" in words(host) && "Documentary" in words(host) })
        // They hide after a while without keys, and a key brings them back.
        expect(host.awaitUntil { "Documentary" !in words(host) })
        host.command("key center")
        expect(host.awaitUntil { "Documentary" in words(host) })
        // Back takes the focus out of the controls (Compose's own exit), then hides them, then leaves.
        host.command("back")
        host.settle()
        host.command("back")
        host.settle()
        host.command("back")
        expect(host.awaitUntil { host.current is MoviesActivity })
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
            expect(host.awaitUntil { host.texts().any { it.startsWith(text(R.string.start_over_countdown).substringBefore(" (")) } })
            host.tap(text(R.string.start_over_countdown).substringBefore(" ("))
            expect(host.awaitUntil { letTimePass(host); PlaybackProgressDao(host.context).getPosition(PlaybackKey(entity.userId!!, playlist, entity.playlistToken, "movie", "movie:205")) < 1_800_000L })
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
        expect(host.awaitUntil { host.current is MoviePlayerActivity && "Comedy" in words(host) })
        // The third control (after the screen itself and the back arrow) opens the side list.
        host.tap("#3")
        // The side list shows the playing film's category, Comedy, with its films.
        expect(host.awaitUntil { shows("The Wrong Train") })
        assertFalse(shows("Quiet Harbour"))
        host.tap("Adult")
        host.tap("After Hours")
        // The PIN prompt, titled Parental lock, opens with its field focused.
        expect(host.awaitUntil { host.texts().any { text(R.string.settings_parental_lock) in it } })
        host.field("#1", "1234")
        host.tap("OK")
        // The side list has closed on the adult film, which now plays: a key shows its controls.
        host.command("key down")
        expect(host.awaitUntil { shows("After Hours") && !shows("Paper Moons") })
    }
}
