package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Periodic internet reachability check loop. Marks [offline] after three
 * failed checks in a row and clears it on the next successful one.
 */
class InternetCheckLoop(
    private val context: Context,
    private val offline: MutableState<Boolean>,
) {
    suspend fun run(scope: CoroutineScope) {
        var fails = 0
        while (scope.isActive) {
            // A thrown check counts as a failure.
            val hasConnection = try { NetworkUtils.hasFullInternetAccess(context) } catch (_: Exception) { false }
            withContext(Dispatchers.Main) {
                if (hasConnection) {
                    fails = 0
                    offline.value = false
                } else {
                    // Checks are 30 minutes apart until offline is set, so three failures in a row
                    // mark offline about an hour after the first.
                    fails++
                    if (fails >= 3) offline.value = true
                }
            }
            // Read after the update, so the third failure already switches to 1-minute polling.
            delay(if (offline.value) 60_000 else 1800_000) // 1 min when offline, 30 min when online
        }
    }
}
