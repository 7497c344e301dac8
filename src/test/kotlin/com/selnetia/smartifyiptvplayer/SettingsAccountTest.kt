/*
 * Checks the account screens reached from Settings: listing and removing a device, and signing
 * out. setUp signs in through signIn, adds a second backend device named "Tablet", and gives the
 * user a default playlist so that launch ends on MainActivity. It then goes Watch Now, then
 * Settings. Each test taps through and checks the backend account, the local user table or both.
 * TvSettingsAccountTest reruns both tests with tv set, so the host is built as a TV.
 */
package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.backend.BackendStub

/** The account's devices and sign-out, from Settings, as the program starts them. */
open class SettingsAccountTest : AppTest() {

    @Before
    fun setUp() {
        val userId = signIn(host, backend)
        // signIn has already listed this device, so the account now holds two devices, and one of
        // them is not the device in use.
        backend.accounts.getValue("a@b.c").devices += BackendStub.Device("tablet-1", "Tablet", "t2", "r2")
        val playlistId = PlaylistDao(host.context).insert(
            PlaylistEntity(playListName = "Home", playListUrl = "http://127.0.0.1:1/list.m3u", userId = userId)
        ).toInt()
        PlaylistDao(host.context).setDefaultPlaylist(playlistId, userId)
        host.launch()
        // The result is not asserted here, but the taps below run only once Main is current.
        host.awaitUntil { host.current is MainActivity }
        host.tap("Watch Now")
        host.tap("Settings")
    }

    @Test
    fun devicesAreListedAndOneIsRemoved() {
        host.tap("Devices")
        assertTrue(host.awaitUntil { host.current is DevicesActivity && host.texts().any { "Tablet" in it } })
        host.tap("Tablet")
        host.tap("Sign out device")
        // The backend is checked first, and then the screen, which drops "Tablet" only after the
        // removal has gone through.
        assertTrue(host.awaitUntil { backend.accounts.getValue("a@b.c").devices.none { it.name == "Tablet" } })
        assertTrue(host.awaitUntil { host.texts().none { "Tablet" in it } })
    }

    @Test
    fun signOutReturnsToWelcome() {
        host.tap("Sign out")
        // The second tap lands on another control labelled "Sign out", which confirms the action.
        host.tap("Sign out")
        assertTrue(host.awaitUntil { host.current is WelcomeActivity })
        // Only this device's own entry is gone after sign-out; the Tablet entry is kept.
        assertEquals(listOf("Tablet"), backend.accounts.getValue("a@b.c").devices.map { it.name })
        assertEquals(null, UserDao(host.context).getLoggedInUser())
    }
}

/** The same jobs through the TV settings and devices screens. */
class TvSettingsAccountTest : SettingsAccountTest() {
    override val tv = true
}
