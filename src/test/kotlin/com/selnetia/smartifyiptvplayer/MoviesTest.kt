package com.selnetia.smartifyiptvplayer

import android.content.Intent
import com.selnetia.core_data.database.dao.FavoriteDao
import com.selnetia.core_data.database.dao.MovieDao
import com.selnetia.core_data.database.dao.PlaybackKey
import com.selnetia.core_data.database.dao.PlaybackProgressDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviePlayerActivity
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import start.Host
import stubs.backend.BackendStub
import stubs.iptv.IptvStub

/** The stand-in's Xtream films imported as the signed-in user's default playlist, locked by [pin] when given; returns its id. */
fun importFilms(host: Host, backend: BackendStub, iptv: IptvStub, pin: String? = null): Int {
    val userId = signIn(host, backend)
    iptv.activate()
    val id = runBlocking { XtreamRepository(host.context).importFromXtreamCredentials("demo", "demo", iptv.baseUrl, userId, "Panel") }.toInt()
    PlaylistDao(host.context).setDefaultPlaylist(id, userId)
    if (pin != null) PlaylistDao(host.context).updateParentalLock(id, true, pin)
    return id
}

/** Opens the movies screen as Home's Movies tile does, and waits for its films. */
fun openMovies(host: Host) {
    host.start(Intent(host.context, MoviesActivity::class.java))
    assertTrue(host.awaitUntil { host.texts().any { "Deep Blue Planet" in it } })
}

/** Half a second of the device's clock passes, which the player stand-in's time follows; then the screen settles. */
fun letTimePass(host: Host) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(500))
    host.settle(5)
}

/** The screen's words: a player's times and subtitle are read within the text of the clickable surface that holds them. */
fun words(host: Host) = host.texts().flatMap { it.split(" ") }

/** The phone movies screens and player, as the program starts them, against the stand-ins. */
class MoviesTest : AppTest() {
    private fun text(id: Int) = host.context.getString(id)

    /** Asserts [ok], printing the screen when it fails. */
    private fun expect(ok: Boolean) {
        if (!ok) host.show()
        assertTrue(ok)
    }

    @Test
    fun theDetailsShowTheFilmsInfoAndTheHeartAddsAndRemovesAFavourite() {
        val playlist = importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Drama")
        host.tap("Quiet Harbour")
        // The film's get_vod_info: the plot, rating and year, once its loading has ended.
        expect(host.awaitUntil { host.texts().any { "A lighthouse keeper finds a stranger on the rocks." in it } })
        expect(host.texts().any { it == "2019" })
        host.tap(text(R.string.content_desc_favorite))
        expect(host.awaitUntil { FavoriteDao(host.context).isFavorite(playlist, "202", "movie") })
        // The lists reload with it: Favorites counts one film.
        expect(host.awaitUntil { host.texts().any { it == text(R.string.category_favorites) + " 1" } })
        host.tap(text(R.string.category_favorites) + " 1")
        expect(host.awaitUntil { host.texts().none { "The Long Road" in it } && host.texts().any { "Quiet Harbour" in it } })
        // Its details' heart, now "Remove from favorites", takes it out again.
        host.tap("Quiet Harbour")
        host.tap(text(R.string.favorites_remove))
        expect(host.awaitUntil { !FavoriteDao(host.context).isFavorite(playlist, "202", "movie") })
    }

    @Test
    fun anAdultFilmPlaysOnlyAfterTheParentalPin() {
        importFilms(host, backend, iptv, pin = "1234")
        openMovies(host)
        host.tap("Adult")
        host.tap("After Hours")
        host.tap(text(R.string.play_now))
        expect(host.awaitUntil { host.texts().any { text(R.string.parental_lock_notice) in it } })
        host.field(text(R.string.parental_lock_enter_pin), "0000")
        host.tap(text(R.string.parental_lock_unlock))
        expect(host.texts().any { text(R.string.parental_lock_error_incorrect_pin) in it })
        expect(host.current is MoviesActivity)
        host.field(text(R.string.parental_lock_enter_pin), "1234")
        host.tap(text(R.string.parental_lock_unlock))
        expect(host.awaitUntil { host.current is MoviePlayerActivity })
    }

    @Test
    fun refreshPlaylistRefreshesTheDefaultPlaylistFromItsSourceThenReloads() {
        val userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        val id = dao.insert(PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")).toInt()
        dao.setDefaultPlaylist(id, userId)
        host.start(Intent(host.context, MoviesActivity::class.java))
        expect(MovieDao(host.context).getMoviesByPlaylist(id).isEmpty())
        host.tap(text(R.string.refresh_playlist))
        expect(host.awaitUntil(30_000) { host.texts().any { "Deep Blue Planet" in it } })
    }

    @Test
    fun thePlayerPlaysTheFilmWithItsControls() {
        val playlist = importFilms(host, backend, iptv)
        openMovies(host)
        host.tap("Paper Moons")
        host.tap(text(R.string.play_now))
        expect(host.awaitUntil { host.current is MoviePlayerActivity })
        // The stand-in's film is ten minutes long: the seek bar shows it once VLC plays.
        expect(host.awaitUntil { letTimePass(host); "10:00" in words(host) })
        host.tap(text(R.string.select_audio))
        expect(host.texts().any { "Track 1" in it } && shownPlayer(host)!!.audioTrack != -1)
        // The picker's None turns the audio off.
        host.tap(text(R.string.none_label))
        expect(host.awaitUntil { shownPlayer(host)!!.audioTrack == -1 })
        host.tap(text(R.string.content_desc_favorite))
        expect(host.awaitUntil { FavoriteDao(host.context).isFavorite(playlist, "203", "movie") })
        // The side list opens on the film's category, Comedy.
        host.tap(text(R.string.movies))
        expect(host.awaitUntil { host.texts().any { "Drama" in it } && host.texts().any { "The Wrong Train" in it } })
        host.command("back")
        host.settle()
        host.command("back")
        expect(host.awaitUntil { host.current is MoviesActivity })
    }

    @Test
    fun thePlayerResumesAtTheSavedPositionAndStartsOverOnRequest() {
        System.setProperty("libvlc.length", "7200000")
        try {
            val playlist = importFilms(host, backend, iptv)
            val entity = PlaylistDao(host.context).getById(playlist)!!
            val key = PlaybackKey(entity.userId!!, playlist, entity.playlistToken, "movie", "movie:205")
            PlaybackProgressDao(host.context).save(key, 1_800_000L, 7_200_000L)
            openMovies(host)
            host.tap("Deep Blue Planet")
            host.tap(text(R.string.play_now))
            // The saved half hour: the film goes on from there, and the start-over prompt shows.
            expect(host.awaitUntil { letTimePass(host); words(host).any { it.startsWith("30:") || it.startsWith("31:") } })
            expect(host.texts().any { it.startsWith(text(R.string.start_over_countdown).substringBefore(" (")) })
            host.tap(text(R.string.start_over_countdown).substringBefore(" ("))
            expect(host.awaitUntil { letTimePass(host); words(host).any { it.matches(Regex("0\\d:\\d\\d")) } })
            assertFalse(words(host).any { it.startsWith("30:") })
        } finally {
            System.clearProperty("libvlc.length")
        }
    }
}
