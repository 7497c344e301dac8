/*
 * Shows the fixed fetch-devices error text as an error status on the activity.
 */
package app.devices.callbacks

import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import app.ui.components.MessageType

class FetchDevicesErrorHandler (val activity: DevicesActivity)
{
    fun invoke() {
        activity.showStatus(activity.getString(R.string.error_fetch_devices), MessageType.ERROR)
    }
}
