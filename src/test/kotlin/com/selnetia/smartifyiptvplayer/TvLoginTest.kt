package com.selnetia.smartifyiptvplayer

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.backend.BackendStub

/** The TV login from Welcome, as the program starts it, against the backend stand-in. */
class TvLoginTest : AppTest() {
    override val tv = true

    @Before
    fun setUp() {
        host.launch()
        host.awaitUntil { host.current is WelcomeActivity }
        // The assertions match English messages, so the language is picked before any test acts.
        host.tap("English")
    }

    /** Fills the TV sign-up form by position (its labels show only while a field is empty) and sends it. */
    private fun signUp(email: String, password: String, confirmation: String) {
        host.field("#1", email)
        host.field("#2", password)
        host.field("#3", confirmation)
        host.tap("Sign up")
    }

    @Test
    fun aTvSignUpRegistersTheAccountAndSignsIn() {
        // This tap opens the form from Welcome; signUp's own tap sends it, and the host takes the
        // last enabled control holding the text.
        host.tap("Sign up")
        signUp("a@b.c", "secret12", "secret12")
        // Allows 20 s, twice the host's default wait, for the registration and sign-in to reach
        // the playlist screen.
        assertTrue(host.awaitUntil(20_000) { host.current is PlaylistInputActivity })
        assertEquals("secret12", backend.accounts.getValue("a@b.c").pwdHash)
        // The sign-in registered exactly one device for the new account.
        assertEquals(1, backend.accounts.getValue("a@b.c").devices.size)
    }

    @Test
    fun aTvSignUpRefusesMismatchedOrShortPasswordsAndATakenAddress() {
        host.tap("Sign up")
        // A mismatch is reported even though the password is also too short.
        signUp("a@b.c", "abc", "xyz")
        assertTrue(host.awaitUntil { host.texts().any { "The passwords do not match" in it } })
        signUp("a@b.c", "abc", "abc")
        assertTrue(host.awaitUntil { host.texts().any { "The password is too short" in it } })
        assertTrue(backend.accounts.isEmpty())
        // Registers the address first so the next sign-up finds it taken.
        backend.accounts["a@b.c"] = BackendStub.Account("a@b.c", "old-secret")
        signUp("a@b.c", "secret12", "secret12")
        assertTrue(host.awaitUntil { host.texts().any { "This e-mail address is already registered" in it } })
        // The refused sign-up left the existing password untouched.
        assertEquals("old-secret", backend.accounts.getValue("a@b.c").pwdHash)
    }

    @Test
    fun atTheDeviceLimitTheChosenDeviceIsRemovedAndTheLoginCompletes() {
        val account = BackendStub.Account("a@b.c", "secret12").also { backend.accounts["a@b.c"] = it }
        // With two devices already on the account, the login shows the device list with the
        // backend's limit message.
        account.devices += BackendStub.Device("phone-1", "Phone", "t1", "r1")
        account.devices += BackendStub.Device("tablet-1", "Tablet", "t2", "r2")
        host.tap("Log in")
        host.field("E-mail", "a@b.c")
        host.field("Password", "secret12")
        host.tap("Log in")
        assertTrue(host.awaitUntil { host.texts().any { "Tablet" in it } })
        // The backend's message tells why the list is shown.
        assertTrue(host.texts().any { "Device limit reached" in it })
        host.tap("Sign out device")
        host.tap("Sign out device")
        assertTrue(host.awaitUntil(20_000) { host.current is MainActivity })
        // Tablet is gone, Phone stays, and the last entry is the device just signed in.
        assertEquals(listOf("Phone", account.devices.last().name), account.devices.map { it.name })
    }

    @Test
    fun aNewPasswordSetThroughForgotPasswordLogsIn() {
        val account = BackendStub.Account("a@b.c", "old-secret").also { backend.accounts["a@b.c"] = it }
        host.tap("Log in")
        host.tap("Forgot password")
        host.field("E-mail address", "a@b.c")
        host.tap("Send code")
        assertTrue(host.awaitUntil { host.texts().any { "Verify and continue" in it } })
        // The form stays blocked while "Code sent" shows.
        assertTrue(host.awaitUntil { host.texts().none { "Code sent" in it } })
        host.field("verification code", account.resetCode!!)
        host.tap("Verify and continue")
        assertTrue(host.awaitUntil { host.texts().any { "New password" in it } })
        host.field("New password", "new-secret")
        host.field("Confirm new password", "new-secret")
        host.tap("Apply")
        assertTrue(host.awaitUntil(20_000) { host.current is MainActivity })
        assertEquals("new-secret", account.pwdHash)
    }
}
