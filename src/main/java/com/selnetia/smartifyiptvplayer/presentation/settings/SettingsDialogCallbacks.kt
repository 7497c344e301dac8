/*
 * Implements SettingsActionListener for the non-TV layout, turning actions into view model calls
 * and into writes to the loading flag and toast state that SettingsActivity owns.
 */
package com.selnetia.smartifyiptvplayer.presentation.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.settings.onAutoplayNextChanged
import app.ui.components.MessageType
import app.ui.components.ToastState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.SettingsActionListener

class SettingsDialogCallbacks(
    val activity: SettingsActivity,
    private val loadingState: MutableState<Boolean>,
    private val messageState: MutableState<ToastState>
) : SettingsActionListener {
    /**
     * Launched in viewModelScope on IO, so the call continues even if the activity closes first.
     */
    override fun onSettingChanged(isCheck: Boolean) {
        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
            activity.viewModel.onAutoplayNextChanged(isCheck)
        }

    }

    /**
     * Sets the loading flag to true; SettingsActivity's retryFactory clears it.
     */
    override fun onDismiss() {
        loadingState.value = true
    }

    override fun closeSettings() {
        activity.viewModel.resetTransientState()
    }

    /**
     * Replaces any shown toast at once with an error, without the hide-and-pause step the activity
     * uses for view model events.
     */
    override fun showError(msg: String) {
        messageState.value = ToastState(
            msg,
            MessageType.ERROR,
            true
        )
    }
}
