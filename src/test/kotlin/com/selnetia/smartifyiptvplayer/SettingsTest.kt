/*
 * Drives the parental lock through the Settings screen opened from Home, and checks what is saved
 * by reading the playlist row whose id openHome returns. The phone test types into labelled fields
 * and taps Save and the disable toggle. The TV test enters digits by tapping keypad keys one at a
 * time. The offline test points the connectivity probe system property at a closed port, then
 * restores it, and watches the offline card appear and leave.
 */
package com.selnetia.smartifyiptvplayer

import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ServerSocket

/** The parental lock of Settings, opened from Home as the program does. */
class SettingsTest : HomeFixture() {
    @Test
    fun thePhoneFormLocksWithFourDigitsAndUnlocksWithTheRightPin() {
        val id = openHome()
        host.tap("Settings")
        assertTrue(host.awaitUntil { host.current is SettingsActivity })
        // Reads the database directly, so the asserts see what was persisted, not what the form
        // shows.
        val dao = PlaylistDao(host.context)
        // Letters never reach the fields, so nothing is saved.
        host.field(text(R.string.new_pin), "abcd")
        host.field(text(R.string.confirm_pin), "abcd")
        host.tap(text(R.string.save))
        // Checked at once, without polling, because a save that never happens leaves nothing to
        // wait for.
        assertFalse(dao.getById(id)!!.parentalLockEnabled)
        // A fifth digit is not taken.
        host.field(text(R.string.new_pin), "1234")
        // Typing "12345" over the same field still stores "1234" below, which shows the field
        // stops at four digits.
        host.field(text(R.string.new_pin), "12345")
        host.field(text(R.string.confirm_pin), "1234")
        host.tap(text(R.string.save))
        assertTrue(host.awaitUntil { dao.getById(id)!!.parentalLockEnabled })
        assertEquals("1234", dao.getById(id)!!.parentalLockPin)
        // A wrong current PIN must leave the lock on and show the incorrect-PIN error.
        host.field(text(R.string.current_pin), "0000")
        host.tap(text(R.string.parental_lock_disabled))
        assertTrue(host.awaitUntil { host.texts().any { it == text(R.string.parental_lock_error_incorrect_pin) } })
        host.field(text(R.string.current_pin), "1234")
        host.tap(text(R.string.parental_lock_disabled))
        assertTrue(host.awaitUntil { !dao.getById(id)!!.parentalLockEnabled })
        // A correct PIN both clears the lock and removes the earlier error text.
        assertTrue(host.awaitUntil { host.texts().none { it == text(R.string.parental_lock_error_incorrect_pin) } })
        // The form starts empty again: another Save does not lock.
        host.tap(text(R.string.save))
        assertFalse(dao.getById(id)!!.parentalLockEnabled)
    }

    @Test
    fun theOfflineCardClosesWhenTheConnectionReturns() {
        openHome()
        host.tap("Settings")
        // The old value is kept so the probe can be pointed back once the card has shown.
        val probe = System.getProperty("smartify.connectivity.probe")
        // ServerSocket(0) binds a free port, and use closes it before the property is set, so
        // nothing is listening at that address.
        System.setProperty("smartify.connectivity.probe", "127.0.0.1:" + ServerSocket(0).use { it.localPort })
        // Opening Devices runs the connectivity check, which fails and shows the offline card.
        host.tap(text(R.string.devices_label))
        assertTrue(host.awaitUntil { host.texts().contains(text(R.string.no_internet_details)) })
        System.setProperty("smartify.connectivity.probe", probe)
        // The longer 20-second wait covers the time until the next check succeeds.
        assertTrue(host.awaitUntil(20_000) { !host.texts().contains(text(R.string.no_internet_details)) })
        // Closing the card does not leave Settings.
        assertTrue(host.current is SettingsActivity)
    }
}

/** The TV parental lock's keypad. */
class TvSettingsTest : HomeFixture() {
    override val tv = true

    /**
     * Each character is tapped as the keypad key with that label.
     */
    private fun keys(digits: String) = digits.forEach { host.tap(it.toString()) }

    @Test
    fun theKeypadTakesTheNewPinTwiceAndAMismatchClearsBoth() {
        val id = openHome()
        host.tap("Settings")
        assertTrue(host.awaitUntil { host.current is SettingsActivity })
        host.tap(text(R.string.settings_parental_lock))
        assertTrue(host.awaitUntil { host.texts().any { it == text(R.string.new_pin) } })
        // "19", then DEL, then "234" enters 1, 9, removes 9, and adds 2, 3, 4, giving "1234"; the
        // fourth digit moves the form to the confirm prompt.
        keys("19")
        host.tap("DEL")
        keys("234")
        assertTrue(host.texts().any { it == text(R.string.confirm_pin) })
        // "1235" does not match "1234", so the error shows and the form returns to the new-PIN
        // prompt with both entries cleared.
        keys("1235")
        assertTrue(host.texts().any { it == text(R.string.parental_lock_error_pin_mismatch) } && host.texts().any { it == text(R.string.new_pin) })
        assertFalse(PlaylistDao(host.context).getById(id)!!.parentalLockEnabled)
        // The first "1234" is the new PIN and the second is the confirmation, which saves the
        // lock.
        keys("1234")
        keys("1234")
        assertTrue(host.awaitUntil { PlaylistDao(host.context).getById(id)!!.parentalLockEnabled })
        assertEquals("1234", PlaylistDao(host.context).getById(id)!!.parentalLockPin)
        assertTrue(host.awaitUntil { host.texts().none { it == text(R.string.confirm_pin) } })
    }
}
