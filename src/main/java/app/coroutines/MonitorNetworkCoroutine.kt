/*
 * Polls for full internet access every 10 seconds while the given scope is active, and keeps
 * MainActivity's dialogVisible equal to the absence of access.
 */
package app.coroutines

import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.monitorNetworkCoroutine(scope: CoroutineScope) {
    while (scope.isActive) {
        val hasInternet = NetworkUtils.hasFullInternetAccess(this)
        // The access check runs on the caller's dispatcher, and only the state write moves to the
        // main thread.
        withContext(Dispatchers.Main) {
            if (dialogVisible.value != !hasInternet) {
                dialogVisible.value = !hasInternet
            }
        }
        // The 10000 ms pause is also a suspension point, so cancellation can end the loop here.
        delay(10000)
    }
}
