/*
 * Shows a status toast on the activity, hiding any visible one first.
 */
package app.devices.callbacks

import app.ui.components.MessageType
import app.ui.components.ToastState
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import kotlinx.coroutines.delay

class ShowToastCoroutine(
    val activity: DevicesActivity,
    val message: String,
    val type: MessageType
) {
    suspend fun run() {
        if (activity.statusMessage.value.visible) {
            activity.statusMessage.value = ToastState.hide(activity.statusMessage.value)
            // The 100 ms pause keeps the hidden state current briefly before the new toast
            // replaces it.
            delay(100)
        }
        activity.statusMessage.value = ToastState(message, type, true)
    }
}
