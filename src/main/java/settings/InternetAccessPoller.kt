/*
 * Repeats the access check until the given scope stops being active and mirrors the inverse of the
 * result into the enabled flag. The five-second delay runs after every round, including failed
 * ones.
 */
package settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class InternetAccessPoller(
    private val context: Context,
    private val enabledState: MutableState<Boolean>
) {
    // Re-checks connectivity every 5 seconds while the scope is active
    suspend fun poll(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                val hasAccess = NetworkUtils.hasFullInternetAccess(context)
                val shouldBeEnabled = !hasAccess
                // Writes only when the flag differs from the new result, so a steady connection
                // causes no repeated state writes.
                if (enabledState.value != shouldBeEnabled) {
                    enabledState.value = shouldBeEnabled
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            delay(5_000)
        }
    }
}
