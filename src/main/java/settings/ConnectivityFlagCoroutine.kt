/*
 * Runs one access check per call and sets the enabled flag to the inverse of its result. The
 * granted flag is set to true only when access exists and no logout is in progress; otherwise it
 * is left unchanged.
 */
package settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils

class ConnectivityFlagCoroutine(
    private val context: Context,
    private val settingsFlags: SettingsUiState,
    private val enabledState: MutableState<Boolean>,
    private val grantedState: MutableState<Boolean>
) {
    suspend fun run() {
        val hasAccess = NetworkUtils.hasFullInternetAccess(context)
        enabledState.value = !hasAccess
        if (hasAccess && !settingsFlags.isLoggingOut) {
            grantedState.value = true
        }
    }
}
