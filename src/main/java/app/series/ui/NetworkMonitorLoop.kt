/*
 * Polls for full internet access until the scope is cancelled and writes the result to a shared
 * flag. A success sets the flag to false and resets the failure count. The flag becomes true only
 * after four failed checks in a row.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.NetworkMonitorLoop(
    context: Context,
    isOnline: MutableState<Boolean>
) {
    var offlineCount = 0

    while (isActive) {
        // A thrown exception is logged and counted as a failed check, so the loop never ends on an
        // error.
        val hasInternet = try {
            NetworkUtils.hasFullInternetAccess(context)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (hasInternet) {
            isOnline.value = false
            offlineCount = 0
        } else {
            offlineCount++
            if (offlineCount >= 4) {
                isOnline.value = true
            }
        }

        // The loop polls every 2 seconds while the flag is true and every 5 seconds while it is
        // false.
        if (isOnline.value) {
            delay(2000)
        } else {
            delay(5000)
        }
    }
}
