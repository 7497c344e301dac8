package com.selnetia.smartifyiptvplayer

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
        host.tap("English")
        host.tap("Log in")
    }

    @Test
    fun atTheDeviceLimitTheChosenDeviceIsRemovedAndTheLoginCompletes() {
        val account = BackendStub.Account("a@b.c", "secret12").also { backend.accounts["a@b.c"] = it }
        account.devices += BackendStub.Device("phone-1", "Phone", "t1", "r1")
        account.devices += BackendStub.Device("tablet-1", "Tablet", "t2", "r2")
        host.field("E-mail", "a@b.c")
        host.field("Password", "secret12")
        host.tap("Log in")
        assertTrue(host.awaitUntil { host.texts().any { "Tablet" in it } })
        host.tap("Sign out device")
        host.tap("Sign out device")
        assertTrue(host.awaitUntil(20_000) { host.current is MainActivity })
        assertEquals(listOf("Phone", account.devices.last().name), account.devices.map { it.name })
    }

    @Test
    fun aNewPasswordSetThroughForgotPasswordLogsIn() {
        val account = BackendStub.Account("a@b.c", "old-secret").also { backend.accounts["a@b.c"] = it }
        host.tap("Forgot password")
        host.field("E-mail address", "a@b.c")
        host.tap("Send code")
        assertTrue(host.awaitUntil { host.texts().any { "Verify and continue" in it } })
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
