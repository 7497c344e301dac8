/*
 * Applies a device list response to the activity: a 200 code publishes the devices, and any other
 * code shows the server's message as an error.
 */
package app.devices.callbacks

import com.selnetia.core_data.api.internal.login.DeviceListResponse
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import app.ui.components.MessageType

class FetchDevicesResponseHandler (
  val response: DeviceListResponse,
  val activity: DevicesActivity
)
{
    fun invoke() {
        if (response.code == 200) {
            // A null list is published as empty.
            val list = response.devices ?: emptyList()
            activity.devices.value = list
        } else {
            activity.showStatus(
                        response.message,
                        MessageType.ERROR
                )
        }
    }
}
