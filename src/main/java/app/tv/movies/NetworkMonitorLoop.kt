/*
 * Polls for full internet access until the given scope is cancelled, keeping a Boolean state that
 * turns true after three failed checks in a row and false after any success. While that flag is
 * true it checks every 2 seconds, otherwise every 5.
 */
package app.tv.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class NetworkMonitorLoop(
    val appContext: Context,
    val isOnlineState: MutableState<Boolean>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        var failureCount = 0
        while (coroutineScope.isActive) {
            val hasInternet = try {
                NetworkUtils.hasFullInternetAccess(appContext)
            } catch (e: Exception) {
                false
            }

            // The flag is raised after three failed checks in a row and cleared on the first success
            if (hasInternet) {
                isOnlineState.value = false
                failureCount = 0
            } else {
                failureCount++
                if (failureCount >= 3) {
                    isOnlineState.value = true
                }
            }

            val delayTime = if (isOnlineState.value) 2000L else 5000L
            delay(delayTime)
        }
    }
}
