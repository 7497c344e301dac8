/*
 * Polls for full internet access until the scope stops being active, and mirrors the result into
 * the offline state.
 */
package app.home

import android.content.Context
import com.selnetia.core_data.util.NetworkUtils
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import oe.delay
import oe.isActive

/**
 * Check internet connectivity every 3 seconds while the scope is active
 */
private suspend fun internetCheckLoop(
    scope: CoroutineScope,
    context: Context,
    sslOfflineState: MutableState<Boolean>
) {
    while (scope.isActive) {
        try {
            val hasInternet = NetworkUtils.hasFullInternetAccess(context)
            val isOffline = !hasInternet

            if (sslOfflineState.value != isOffline) {
                sslOfflineState.value = isOffline
            }

        } catch (e: Exception) {
            // A failed check is only printed, so the state keeps its last value and polling
            // continues.
            e.printStackTrace()
        }
        // The wait follows every pass, so each cycle takes 3000 ms plus the check's own time.
        delay(3000L)
    }
}
