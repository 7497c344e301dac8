/*
 * Tests the Home screen on the phone and the TV. HomeFixture supplies openMain, which signs in,
 * inserts a playlist of the IPTV server either as an M3U URL or as an Xtream account, makes it the
 * user's default, marks it reloaded now and launches the app to MainActivity; openHome then taps
 * Watch Now. HomeTest covers refresh, the account info panel, Settings with no playlist and Back.
 * TvHomeTest sets tv and covers cancelling a refresh, Watch now after the news cards and the
 * header's date and time.
 */
package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.livetv.LiveTvActivity
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import androidx.lifecycle.ViewModelProvider
import app.home2.HomeViewModel
import app.home2.SettingsLaunchAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Tests that start on Home. */
abstract class HomeFixture : AppTest() {
    /**
     * Opens Home on the signed-in user's default playlist, an M3U list of the IPTV stand-in or its
     * Xtream account; it was reloaded just now, so the start's auto reload leaves it to the
     * refresh. Returns the playlist's id.
     */
    protected fun openHome(xtream: Boolean = false): Int = openMain(xtream).also {
        host.tap("Watch Now")
        assertTrue(host.awaitUntil { host.current is HomeActivity })
    }

    /** Opens Main as [openHome] does, before its Watch now. */
    protected fun openMain(xtream: Boolean = false): Int {
        val userId = signIn(host, backend)
        val dao = PlaylistDao(host.context)
        // An Xtream entry carries the user name, password and server URL in separate fields
        // instead of a playlist URL.
        val id = dao.insert(
            if (xtream) PlaylistEntity(playListName = "Home", userId = userId, playlistType = "xc",
                urlUsername = "demo", urlPassword = "demo", urlUrl = iptv.baseUrl)
            else PlaylistEntity(playListName = "Home", playListUrl = "${iptv.baseUrl}/playlist.m3u", userId = userId, playlistType = "m3u")
        ).toInt()
        dao.setDefaultPlaylist(id, userId)
        dao.markReloaded(id, System.currentTimeMillis())
        host.launch()
        host.awaitUntil { host.current is MainActivity }
        return id
    }
}

/** Home, as the program starts it, against the backend and IPTV stand-ins. */
class HomeTest : HomeFixture() {
    @Test
    fun theDefaultPlaylistIsRefreshedFromHome() {
        val id = openHome()
        host.tap("Refresh playlist")
        // Streams can only come from the tapped refresh, because the playlist was inserted without
        // any.
        assertTrue(host.awaitUntil(30_000) { LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).isNotEmpty() })
    }

    @Test
    fun anXtreamPlaylistIsRefreshedFromHomeAndShowsExpiredOnceTheProviderRefusesIt() {
        // The IPTV account is activated before Home opens, so the Xtream refresh can log in.
        iptv.activate()
        val id = openHome(xtream = true)
        host.tap("Refresh playlist")
        assertTrue(host.awaitUntil(30_000) { LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).isNotEmpty() })
        // Waits for the success message so the refresh has ended before the account is changed.
        host.awaitUntil { host.texts().any { text(R.string.refresh_playlist_success) in it } }
        // Re-activates the same account with an expiry one minute in the past, in Unix seconds, so
        // the info panel opened next must report it expired.
        iptv.activate(expires = System.currentTimeMillis() / 1000 - 60)
        host.tap(text(R.string.iptv_account_info))
        assertTrue(host.awaitUntil { host.texts().any { text(R.string.error_account_expired) in it } })
        // The earlier Active status must be gone, not shown beside the error.
        assertTrue(host.texts().none { it == "Active" })
    }

    @Test
    fun anM3uPlaylistsAccountShowsItsNameAndAnUnknownExpiry() {
        openHome()
        host.tap(text(R.string.iptv_account_info))
        // For an M3U playlist the logged-as value is the playlist's name, Home.
        assertTrue(host.awaitUntil { host.texts().any { text(R.string.label_logged_as_with_value, "Home") in it } })
        assertTrue(host.texts().any { text(R.string.label_expiration_with_value, text(R.string.unknown_label)) in it })
    }

    @Test
    fun settingsWithNoPlaylistChosenSaysSoAndStaysOnHome() {
        signIn(host, backend)
        // Home with no playlist, before its redirect to the playlist input runs.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        SettingsLaunchAction(0, ViewModelProvider(home)[HomeViewModel::class.java], home).invoke()
        assertEquals(text(R.string.no_active_playlist_msg), ShadowToast.getTextOfLatestToast())
        // nextStartedActivity returns null once its queue is empty, which ends the sequence after
        // every started Intent has been drained.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == SettingsActivity::class.java.name })
        // Tears the activity down so it does not linger into later tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun backLeavesHomeAfterASectionWasVisited() {
        openHome()
        host.tap(text(R.string.live_tv))
        assertTrue(host.awaitUntil { host.current is LiveTvActivity })
        host.command("back")
        assertTrue(host.awaitUntil { host.current is HomeActivity })
        host.command("back")
        // Leaving Home may either show another activity or leave Home finishing when it was the
        // last one.
        assertTrue(host.awaitUntil { host.current !is HomeActivity || host.current.isFinishing })
    }
}

/** The TV Home. */
class TvHomeTest : HomeFixture() {
    /**
     * Overrides AppTest's tv flag for every test in this class.
     */
    override val tv = true

    @Test
    fun aRefreshIsCancelledWithBackThenCancelUpdate() {
        iptv.activate()
        // Sets a 3 000 ms delay on the IPTV server so the refresh is still running when Back is
        // sent.
        iptv.delayMillis = 3_000
        val id = openHome(xtream = true)
        host.tap("Refresh playlist")
        host.command("back")
        assertTrue(host.awaitUntil { host.texts().any { text(R.string.cancel_update) in it } })
        host.tap(text(R.string.cancel_update))
        assertTrue(host.awaitUntil(20_000) { host.texts().any { text(R.string.live_tv) in it } })
        // No streams were stored and no failure text shows, so the cancelled refresh leaves the
        // playlist as it was.
        assertTrue(LiveStreamDao(host.context).getLiveStreamsByPlaylist(id).isEmpty())
        assertTrue(host.texts().none { "failed" in it })
    }

    @Test
    fun watchNowOpensHomeOnTheDefaultPlaylist() {
        openHome()
        assertTrue(host.texts().contains("Home"))
    }

    @Test
    fun watchNowOpensHomeAfterTheSecondNewsCardWasOpened() {
        backend.news += mapOf("title" to "Maintenance", "body" to "Tonight 2-4", "type" to "info")
        backend.news += mapOf("title" to "New channels", "body" to "Five added", "type" to "info")
        openMain()
        // The first card takes the focus; Down leaves the slider, which moves on to the second card.
        listOf("wait 2000", "key down", "wait 5000", "wait 5000", "key up").forEach { host.command(it) }
        host.command("key center")
        // The card's body text shows together with See less, so the centre key expanded the second
        // card.
        assertTrue(host.texts().any { "New channels" in it && text(R.string.see_less) in it })
        host.tap("Watch now")
        assertTrue(host.awaitUntil { host.current is HomeActivity })
    }

    @Test
    fun theHeaderShowsTheDateAndTime() {
        openHome()
        // English month abbreviation, two-digit day and four-digit year, upper-cased to match the
        // header.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH)).uppercase()
        assertTrue(host.awaitUntil { host.texts().contains(today) })
        // Any time in 12-hour form: a two-digit hour, two-digit minutes and AM or PM.
        assertTrue(host.texts().any { it.matches(Regex("\\d\\d:\\d\\d [AP]M")) })
    }
}
