/*
 * Starts the program from SplashActivity with host.launch against BackendStub and waits for the
 * screen that each start condition leads to. A new install reaches Welcome, a skewed clock reaches
 * WrongTime, a required update stays on Splash's dialog, and a signed-in user with a default
 * playlist reaches Main. Backend fields such as news, clockOffsetSeconds and update are set before
 * launch, because the start flow reads them then. Calling host.launch a second time in one test
 * restarts the flow, which lets the language tests check that a choice persists.
 */
package com.selnetia.smartifyiptvplayer

import android.view.View
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.preferences.LanguagePreferenceManager
import com.selnetia.smartifyiptvplayer.presentation.login.LoginActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start flow from SplashActivity, as the program starts it, against the backend stand-in. */
class StartFlowTest : AppTest() {
    /** An account signed in on this device, with a default playlist. */
    private fun signedInWithPlaylist() {
        // signIn registers the account on the backend and in the local user table, and this
        // playlist becomes that user's default, the condition that leads to Main.
        val userId = signIn(host, backend)
        val playlistId = PlaylistDao(host.context).insert(
            PlaylistEntity(playListName = "Home", playListUrl = "http://127.0.0.1:1/list.m3u", userId = userId)
        ).toInt()
        PlaylistDao(host.context).setDefaultPlaylist(playlistId, userId)
    }

    @Test
    fun newInstallReachesWelcome() {
        host.launch()
        assertTrue(host.awaitUntil { host.current is WelcomeActivity })
    }

    @Test
    fun anOfflineStartShowsNoInternetAndItsRetryWithTheLaunch() {
        host.launch()
        assertTrue(host.awaitUntil { host.current is WelcomeActivity })
        host.command("back")
        host.command("back")
        // The connection is cut before the relaunch, so the start check runs offline.
        host.command("offline")
        // The check waits a second before its retry; the launch returns once it has shown its result.
        host.command("launch")
        // Both the message and its retry button must be on screen.
        assertTrue(host.texts().any { it == host.context.getString(R.string.no_internet_message) })
        assertTrue(host.texts().any { it == host.context.getString(R.string.retry) })
    }

    @Test
    fun signedInUserWithDefaultPlaylistReachesMainWithTheNews() {
        backend.news += mapOf("title" to "New channels", "body" to "Sports added", "type" to "info")
        signedInWithPlaylist()
        host.launch()
        assertTrue(host.awaitUntil { host.current is MainActivity && host.texts().any { "New channels" in it } })
    }

    @Test
    fun clockMoreThanTenMinutesOffOpensWrongTime() {
        // 11 × 60 = 660 seconds, one minute past the ten-minute limit named in the test.
        backend.clockOffsetSeconds = 11 * 60
        host.launch()
        assertTrue(host.awaitUntil { host.current is WrongTimeActivity })
    }

    @Test
    fun skipAndContinueKeepsTheStoredBackendAddress() {
        backend.clockOffsetSeconds = 11 * 60
        host.launch()
        assertTrue(host.awaitUntil { host.current is WrongTimeActivity })
        host.tap("Skip and Continue")
        assertTrue(host.awaitUntil { host.current is WelcomeActivity })
        // The stored primary API must still equal the backend's base URL after skipping.
        assertEquals(backend.baseUrl, ApiAddressStore(host.context).getPrimaryApi())
    }

    @Test
    fun mainWithNoNewsSaysSo() {
        signedInWithPlaylist()
        host.launch()
        assertTrue(host.awaitUntil { host.current is MainActivity && host.texts().any { it == text(R.string.no_news_available) } })
    }

    @Test
    fun offlineMainKeepsTheLoadedNewsShowsTheOfflineCardAndBackLeaves() {
        backend.news += mapOf("title" to "New channels", "body" to "Sports added", "type" to "info")
        signedInWithPlaylist()
        host.launch()
        assertTrue(host.awaitUntil { host.current is MainActivity && host.texts().any { "New channels" in it } })
        // The connection drops: Main's next poll (every ten seconds) notices.
        System.setProperty("smartify.connectivity.probe", "127.0.0.1:1")
        // 20,000 ms spans two ten-second polls, so at least one poll runs after the probe changes.
        assertTrue(host.awaitUntil(20_000) { host.texts().any { it == text(R.string.waiting_for_connection) } })
        // The news loaded while online stays on screen once offline.
        assertTrue(host.texts().any { "New channels" in it })
        host.command("back")
        // Back finishes Main rather than going to another screen.
        assertTrue(host.awaitUntil { host.current.isFinishing })
    }

    @Test
    fun requiredUpdateShowsTheUpdateDialog() {
        // required is true, and the message carries "9.0", the text the assert looks for on
        // Splash.
        backend.update = mapOf("allow" to true, "required" to true, "recommended" to false, "message" to "Version 9.0 is required")
        host.launch()
        assertTrue(host.awaitUntil { host.current is SplashActivity && host.texts().any { "9.0" in it } })
    }

    @Test
    fun persianShowsTheNextScreenInPersianRightToLeftAndHoldsAfterARestart() {
        host.launch()
        host.awaitUntil { host.current is WelcomeActivity }
        // Picks Persian from Welcome's language choice.
        host.tap("Persian")
        // Welcome's "Log in", now in Persian.
        host.tap("ورود")
        assertTrue(host.awaitUntil { host.current is LoginActivity })
        // The next screen opens right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, host.current.resources.configuration.layoutDirection)
        // The login's e-mail field, labelled in Persian.
        assertTrue(host.texts().any { "ایمیل" in it })
        // Launching again acts as a restart, and the saved language must hold.
        host.launch()
        assertTrue(host.awaitUntil { host.current is WelcomeActivity })
        assertEquals(View.LAYOUT_DIRECTION_RTL, host.current.resources.configuration.layoutDirection)
        // The language choice is not asked again (it would list "فارسی").
        assertTrue(host.texts().none { it == "فارسی" })
    }

    @Test
    fun splashShowsItsUpdateDialogInTheLanguageChosenInTheSameRunRightToLeft() {
        host.launch()
        host.awaitUntil { host.current is WelcomeActivity }
        host.tap("Persian")
        // The update is set only after Persian is chosen, so the relaunch shows the dialog in that
        // language.
        backend.update = mapOf("allow" to true, "required" to true, "recommended" to false, "message" to "Version 9.0 is required")
        host.launch()
        // "Update now", in Persian.
        assertTrue(host.awaitUntil { host.current is SplashActivity && host.texts().any { it == "اکنون به‌روز کن" } })
        assertEquals(View.LAYOUT_DIRECTION_RTL, host.current.resources.configuration.layoutDirection)
    }

    @Test
    fun mainsWatchNowIsInTheSavedLanguage() {
        // The language is saved before launch, so Main comes up in German without any tap.
        LanguagePreferenceManager.saveLanguage(host.context, "de")
        signedInWithPlaylist()
        host.launch()
        assertTrue(host.awaitUntil { host.current is MainActivity && host.texts().any { it == "Jetzt ansehen" } })
    }
}
