/*
 * Forwards each clicked device item to the activity's terminateDevice, usable wherever a
 * (DeviceManageItem) -> Unit callback is expected.
 */
package app.devices.callbacks

import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity

class DeviceItemClickHandler(val activity: DevicesActivity) : (DeviceManageItem) -> Unit {

    override operator fun invoke(deviceManageItem: DeviceManageItem) {
        activity.terminateDevice(
            deviceManageItem
        )
    }
}
