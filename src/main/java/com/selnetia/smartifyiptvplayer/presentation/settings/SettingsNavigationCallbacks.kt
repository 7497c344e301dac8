/*
 * Implements SettingsActions for the TV layout: toggles and dismissal go to the activity's view
 * model, retry and close navigate, and signOut hands the logout to the activity.
 */
package com.selnetia.smartifyiptvplayer.presentation.settings

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.settings.onAutoplayNextChanged
import app.settings2.SettingsActions
import app.ui.components.ToastState
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsNavigationCallbacks(
    val activity: SettingsActivity,
    private val statusState: MutableState<ToastState>
): SettingsActions {
    /**
     * Uses viewModelScope on IO, the same path as the non-TV toggle.
     */
    override fun onToggle(checked: Boolean) {
        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
            activity.viewModel.onAutoplayNextChanged(checked)
        }
    }

    /**
     * Opens the devices screen on top, and settings stays in the back stack.
     */
    override fun onRetry() {
        activity.startActivity(Intent(activity, DevicesActivity::class.java))

    }

    override fun onDismiss() {
        activity.viewModel.resetTransientState()
    }

    /**
     * Unlike the non-TV closeSettings, which only resets transient state, this ends the activity.
     */
    override fun closeSettings() {
        activity.finish()
    }

    /** The sign-out dialog's confirm: the account is signed out and Welcome opens. */
    fun signOut() {
        // resetSettings sets isLoggingOut and then starts the logout in the activity's
        // lifecycleScope.
        activity.resetSettings(activity)
    }
}
