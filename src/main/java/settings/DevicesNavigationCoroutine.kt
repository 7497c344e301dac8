/*
 * Runs one access check per call and sets the enabled flag to the inverse of its result. With
 * access, it starts DevicesActivity from the host's activity; without access, it does nothing
 * more.
 */
package settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import com.selnetia.smartifyiptvplayer.presentation.settings.SettingsDialogCallbacks

class DevicesNavigationCoroutine(
    private val context: Context,
    private val settingsHost: SettingsDialogCallbacks,
    private val enabledState: MutableState<Boolean>
) {
    suspend fun run() {
        // Only navigate when there is real internet access
        val hasAccess = NetworkUtils.hasFullInternetAccess(context)
        // The flag is written before any navigation, so it reflects the check even when no
        // activity is started.
        enabledState.value = !hasAccess
        if (hasAccess) {
            val activity = settingsHost.activity
            val intent = Intent(activity, DevicesActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
