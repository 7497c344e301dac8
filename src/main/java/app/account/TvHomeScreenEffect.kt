/*
 * Starts three child coroutines in the caller's scope: a one-time connectivity check with a single
 * retry, a clock loop, and an offline-status poll. The clock loop writes the time, period and date
 * states every second. The poll re-checks network access every ten seconds. Both loops end only
 * when the scope is cancelled.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun CoroutineScope.TvHomeScreenEffect(
    connectionCheck: suspend (Boolean) -> Result<Unit>,
    timeState: MutableState<String>,
    periodState: MutableState<String>,
    dateState: MutableState<String>,
    context: Context,
    offlineState: MutableState<Boolean>
) {
    // On failure, retry the check once after a short pause
    launch {
        // The Boolean is false on the first attempt and true on the retry. The retry's result is
        // ignored.
        val connection = connectionCheck(false)

        if (connection.isSuccess) {
            return@launch
        } else {
            delay(3000)
            connectionCheck(true)
        }
    }

    launch {
        while (isActive) {
            val now = LocalDateTime.now()
            // The pattern hh is a 12-hour clock, so 14:05 shows as 02:05, with PM written to
            // periodState.
            timeState.value = now.format(DateTimeFormatter.ofPattern("hh:mm"))
            periodState.value = now.format(DateTimeFormatter.ofPattern("a", Locale.ENGLISH))
            dateState.value = now.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH))
            delay(1000)
        }
    }

    launch {
        while (isActive) {
            val isOffline = !NetworkUtils.hasFullInternetAccess(context)
            // The state is written only when the value flips, so unchanged polls cause no state
            // change.
            if (offlineState.value != isOffline) {
                offlineState.value = isOffline
            }
            delay(10000)
        }
    }
}
