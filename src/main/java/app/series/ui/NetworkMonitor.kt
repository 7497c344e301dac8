/*
 * Polls internet reachability in a loop until the given scope is cancelled, writing the result
 * into a shared Boolean state. The state is true when connectivity is considered lost and false
 * when a check succeeds. It polls faster while the state is true.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class NetworkMonitor(
    private val context: Context,
    private val hasInternetState: MutableState<Boolean>,
) {
    /**
     * Runs until loopScope stops being active. The delay also suspends cancellably, so cancelling
     * the scope ends the loop at the next wait.
     */
    suspend fun monitor(loopScope: CoroutineScope) {
        var consecutiveFailures = 0
        while (loopScope.isActive) {
            // A check that throws is counted the same as a failed check.
            val hasNetwork = try {
                NetworkUtils.hasFullInternetAccess(context)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            // The state is raised only after four failed checks in a row
            if (hasNetwork) {
                // One successful check clears the state immediately and resets the failure streak.
                hasInternetState.value = false
                consecutiveFailures = 0
            } else {
                consecutiveFailures++
                if (consecutiveFailures >= 4) {
                    hasInternetState.value = true
                }
            }
            // Example: with the state false, checks run every 5 s, so four straight failures set
            // it true about 15 s after the first one. After that it re-checks every 2 s until one
            // succeeds.
            delay(if (hasInternetState.value) 2000L else 5000L)
        }
    }
}
