/*
 * Clears the activity's refreshing flag once a device fetch finishes.
 */
package app.devices.callbacks

import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity

class HideLoadingCoroutine(val activity: DevicesActivity) {

    operator fun invoke() {
        activity.isRefreshing.value = false
    }
}
