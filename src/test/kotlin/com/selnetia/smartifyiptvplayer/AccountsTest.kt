/*
 * Drives the app's account screens from Welcome through the host, which launches activities, taps
 * labelled items, fills fields and waits, and asserts on the BackendStub's accounts and devices.
 * setUp launches the app, waits for WelcomeActivity and picks English, so each test starts on the
 * English welcome screen whose labels it taps. openVerify and openReset walk the forgot-password
 * flow using the reset code the stub stored on the account. logIn creates a default account if
 * none exists and submits the login form. The tests cover sign-up, the password rules, reset, the
 * device limit, importing the account's playlists and the backend's error message.
 */
package com.selnetia.smartifyiptvplayer

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import app.playback.PlaybackAccess
import com.google.gson.JsonObject
import com.selnetia.core_data.database.dao.LiveStreamDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity
import com.selnetia.smartifyiptvplayer.presentation.playlist.ServerPlaylistImportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.backend.BackendStub
import stubs.iptv.IptvStub

/** Accounts from Welcome, as the program starts them, against the backend stand-in. */
class AccountsTest : AppTest() {

    @Before
    fun setUp() {
        host.launch()
        host.awaitUntil { host.current is WelcomeActivity }
        // The language is picked first because every later tap matches an English label.
        host.tap("English")
    }

    @Test
    fun signUpRegistersTheAccountAndSignsIn() {
        // The first Sign up opens the form; the second submits it, as its button has the same
        // label.
        host.tap("Sign up")
        host.field("E-mail", "a@b.c")
        host.field("Password", "secret12")
        host.field("Confirm password", "secret12")
        host.tap("Sign up")
        assertTrue(host.awaitUntil { host.current is PlaylistInputActivity })
        // One device on the new account shows that sign-up also signed this device in on the
        // backend.
        assertEquals(1, backend.accounts.getValue("a@b.c").devices.size)
    }

    @Test
    fun signUpRefusesAShortPassword() {
        host.tap("Sign up")
        host.field("E-mail", "a@b.c")
        host.field("Password", "abc")
        host.field("Confirm password", "abc")
        host.tap("Sign up")
        assertTrue(host.awaitUntil { host.texts().any { "The password is too short" in it } })
        // No account exists on the stub, so the length rule refused the password before any
        // sign-up request was sent.
        assertTrue(backend.accounts.isEmpty())
    }

    /** Opens the phone reset screen through forgot password and the e-mailed code. */
    private fun openVerify(account: BackendStub.Account) {
        host.tap("Log in")
        host.field("E-mail", "a@b.c")
        host.tap("Forgot password")
        assertTrue(host.awaitUntil { host.texts().any { "Verify and continue" in it } })
        // The code is read from the stub's account, where Forgot password put it; the !! fails the
        // test if no code was issued.
        host.field("verification code", account.resetCode!!)
        // The form stays disabled while "Code sent" shows.
        assertTrue(host.awaitUntil { host.texts().none { "Code sent" in it } })
    }

    private fun openReset(account: BackendStub.Account) {
        openVerify(account)
        host.tap("Verify and continue")
        assertTrue(host.awaitUntil { host.texts().any { "New password" in it } })
    }

    @Test
    fun aCodeVerifiedWhileOfflineShowsAnError() {
        val account = BackendStub.Account("a@b.c", "old-secret").also { backend.accounts["a@b.c"] = it }
        openVerify(account)
        // The app goes offline only after the code is entered, so the failure comes from the
        // verify request itself.
        host.command("offline")
        host.tap("Verify and continue")
        // Here the message must equal a shown text exactly, unlike the partial matches elsewhere.
        assertTrue(host.awaitUntil { "An error occurred" in host.texts() })
    }

    @Test
    fun theResetRefusesABlankOrShortPassword() {
        val account = BackendStub.Account("a@b.c", "old-secret").also { backend.accounts["a@b.c"] = it }
        openReset(account)
        // Save is first tapped with both fields empty, then again below with a three-letter
        // password.
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter a password" in it } })
        // A dialog blocks the form until the message has gone and Save shows again.
        assertTrue(host.awaitUntil { "Save" in host.texts() })
        host.field("New password", "abc")
        host.field("Confirm new password", "abc")
        host.tap("Save")
        assertTrue(host.awaitUntil { host.texts().any { "The password is too short" in it } })
        // The stub still holds the old password, so neither attempt reached the backend.
        assertEquals("old-secret", account.pwdHash)
    }

    @Test
    fun loginAndForgotPasswordCheckTheirFields() {
        // The first tap opens the login form and the second submits it empty.
        host.tap("Log in")
        host.tap("Log in")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter your e-mail address" in it } })
        host.field("E-mail", "a@b.c")
        host.tap("Log in")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter a password" in it } })
        // An address with no dot in its domain, registered on the stub so that the refusal can
        // only come from the app's format check.
        val account = BackendStub.Account("a@b", "secret12").also { backend.accounts["a@b"] = it }
        host.field("E-mail", "a@b")
        host.tap("Forgot password")
        assertTrue(host.awaitUntil { host.texts().any { "Please enter a valid e-mail address" in it } })
        // No reset code was issued, so the request was never sent.
        assertEquals(null, account.resetCode)
    }

    @Test
    fun aNewPasswordSetThroughForgotPasswordLogsIn() {
        val account = BackendStub.Account("a@b.c", "old-secret").also { backend.accounts["a@b.c"] = it }
        openReset(account)
        host.field("New password", "new-secret")
        host.field("Confirm new password", "new-secret")
        host.tap("Save")
        assertTrue(host.awaitUntil(20_000) { host.current is MainActivity })
        assertEquals("new-secret", account.pwdHash)
    }

    private fun logIn(password: String) {
        // getOrPut keeps any account a test set up beforehand, with its own devices or
        // restriction.
        backend.accounts.getOrPut("a@b.c") { BackendStub.Account("a@b.c", "secret12") }
        host.tap("Log in")
        host.field("E-mail", "a@b.c")
        host.field("Password", password)
        host.tap("Log in")
    }

    @Test
    fun rightPasswordReachesMainAndKeepsTheAccountsStreamingRestriction() {
        // restrictStreaming set on the stub account is expected to arrive on the device as a local
        // playback block.
        backend.accounts["a@b.c"] = BackendStub.Account("a@b.c", "secret12").apply { restrictStreaming = true }
        logIn("secret12")
        assertTrue(host.awaitUntil { host.current is MainActivity })
        // The players show their "playback blocked" dialog while this is set.
        assertTrue(PlaybackAccess.isBlocked(host.context))
    }

    @Test
    fun atTheDeviceLimitADeviceIsRemovedAndTheLoginCompletes() {
        val account = BackendStub.Account("a@b.c", "secret12").also { backend.accounts["a@b.c"] = it }
        // Two devices already registered put the account at its limit, so the login first lists
        // them for one to be removed.
        account.devices += BackendStub.Device("tv-1", "Old TV", "t1", "r1")
        account.devices += BackendStub.Device("tablet-1", "Tablet", "t2", "r2")
        logIn("secret12")
        assertTrue(host.awaitUntil { host.texts().any { "Tablet" in it } })
        host.tap("Sign out device")
        assertTrue(host.awaitUntil { host.current is MainActivity })
        // The order left is Old TV and then the newly added device, so the new device is appended
        // at the end and does not take Tablet's place.
        assertEquals(listOf("Old TV", account.devices.last().name), account.devices.map { it.name })
        assertTrue(account.devices.none { it.name == "Tablet" })
    }

    @Test
    fun theAccountsPlaylistsAreImportedAfterLogin() {
        // use closes the IPTV server when the block ends, even if an assertion fails.
        IptvStub().use { iptv ->
            val account = BackendStub.Account("a@b.c", "secret12").also { backend.accounts["a@b.c"] = it }
            // The playlist is keyed by its token, and its URL points at the IPTV server so the
            // channel import can download it.
            account.playlists["token-1"] = JsonObject().apply {
                addProperty("playlist_id", 1)
                addProperty("playlist_token", "token-1")
                addProperty("playlist_title", "Home")
                addProperty("playlist_type", "m3u")
                addProperty("playlist_url", "${iptv.baseUrl}/playlist.m3u")
                addProperty("is_status", "active")
                addProperty("revision", 1)
            }
            logIn("secret12")
            assertTrue(host.awaitUntil { host.current is ServerPlaylistImportActivity })
            host.tap("Import all")
            val playlists = PlaylistDao(host.context)
            // The logged-in user is looked up on every poll, for up to 30 000 ms, until a playlist
            // row exists for that user.
            assertTrue(host.awaitUntil(30_000) { playlists.getAllForUser(UserDao(host.context).getLoggedInUser()!!.id!!).isNotEmpty() })
            val imported = playlists.getAllForUser(UserDao(host.context).getLoggedInUser()!!.id!!).single()
            assertEquals("Home", imported.playListName)
            assertEquals("token-1", imported.playlistToken)
            // Playlist management lists it; choosing it imports its channels and opens Home.
            assertTrue(host.awaitUntil { host.current is PlaylistManagementActivity && host.texts().any { "Home" in it } })
            host.tap("Home")
            assertTrue(host.awaitUntil(30_000) { host.current is HomeActivity })
            // 11 is the number of live streams the test expects from the IPTV server's
            // playlist.m3u.
            assertEquals(11, LiveStreamDao(host.context).getLiveStreamsByPlaylist(imported.id!!).size)
        }
    }

    @Test
    fun wrongPasswordShowsTheBackendsMessage() {
        // wrong999 passes the app's own field checks, so the message shown comes from the
        // backend's refusal.
        logIn("wrong999")
        assertTrue(host.awaitUntil { host.texts().any { "Wrong e-mail or password" in it } })
    }
}
