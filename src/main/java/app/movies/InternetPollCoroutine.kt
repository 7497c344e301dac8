package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Coroutine: periodically checks internet connectivity.
 * The offline flag is set after 4 failed checks in a row and cleared by a successful one.
 *
 * Polling interval:
 * - While the offline flag is set: 2 seconds (fast detection)
 * - Otherwise: 5 seconds
 */
internal suspend fun CoroutineScope.pollInternet(
    context: Context,
    binaryCompatibilityValidator: MutableState<Boolean>,
) {
    var retries = 0
    // The loop ends when the scope is cancelled; delay also throws on cancellation.
    while (isActive) {
        val hasInternet = try {
            NetworkUtils.hasFullInternetAccess(context)
        } catch (e: Exception) {
            e.printStackTrace()
            // A check that throws counts as offline.
            false
        }

        if (hasInternet) {
            binaryCompatibilityValidator.value = false
            // One success clears the flag and restarts the count.
            retries = 0
        } else {
            retries++
            if (retries >= 4) {
                // At 5 s intervals, with failures at 0, 5, 10 and 15 s, the flag rises at 15 s.
                binaryCompatibilityValidator.value = true
            }
        }

        // While offline, checks run every 2 s, so recovery is noticed sooner.
        val delayMs = if (binaryCompatibilityValidator.value) 2000L else 5000L
        delay(delayMs)
    }
}
