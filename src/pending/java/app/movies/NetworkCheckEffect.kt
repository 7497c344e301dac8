/*
 * Repeatedly checks for full internet access until the coroutine scope is cancelled, and updates a
 * shared flag from the results.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class NetworkCheckEffect(val context: Context, val isConnected: MutableState<Boolean>) :
    SuspendArgFunction {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Counts consecutive failed checks. A successful check writes false to isConnected and
        // resets the count. The fourth failure in a row, and each one after it, writes true.
        var failureCount = 0
        while (scope.isActive) {
            val connected = try {
                NetworkUtils.hasFullInternetAccess(context)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (connected) {
                isConnected.value = false
                failureCount = 0
            } else {
                failureCount++
                if (failureCount >= 4) {
                    isConnected.value = true
                }
            }
            // Waits 2 seconds between checks while the flag is true and 5 seconds while it is
            // false.
            delay(if (isConnected.value) 2000L else 5000L)
        }
    }
}
