package app.livetv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.core_data.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Launches two coroutines tied to the given [CoroutineScope] to monitor network
 * availability and session validity.  The first coroutine uses a hysteresis
 * algorithm: it requires four consecutive failed internet checks before
 * transitioning into the error state, and immediately clears the error state
 * when internet access returns.  The second coroutine checks the session
 * every 30 seconds while no connection error is shown, and when the session
 * is invalid it relaunches the app and finishes the current activity.
 *
 * @param context Android context used to initialise the [SessionRepository].
 * @param connectionState A mutable state flag representing whether a
 *        connection error should be displayed.  When true the UI should
 *        inform the user that connectivity has been lost; when false
 *        everything is normal.
 */
fun CoroutineScope.LiveTvSessionEffect(
    context: android.content.Context,
    connectionState: MutableState<Boolean>,
) {
    val sessionRepository = SessionRepository(context)
    // Coroutine 1: fast polling for network connectivity
    this.launch {
        // Counts consecutive failed checks; any success resets it.
        var testFailCount = 0
        while (isActive) {
            val hasInternet =
                try {
                    // Any exception during the check counts as no internet.
                    NetworkUtils.hasFullInternetAccess(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            if (hasInternet) {
                testFailCount = 0
                // Recovery clears the error on the first successful check.
                connectionState.value = false
            } else {
                testFailCount++
                if (testFailCount >= 4) {
                    connectionState.value = true
                }
            }
            // Polls faster while the error is shown so recovery is noticed sooner.
            delay(if (connectionState.value) 2_000 else 5_000)
        }
    }
    // Coroutine 2: session check every 30 seconds
    this.launch {
        while (isActive) {
            try {
                // The session is only checked while no connection error is shown.
                if (!connectionState.value) {
                    val sessionResult = sessionRepository.checkSession()
                    if (sessionResult is SessionRepository.SessionResult.Invalid) {
                        // relaunch the app from its launcher activity and close this one
                        val intent =
                            context.packageManager
                                .getLaunchIntentForPackage(context.packageName)
                                ?.apply {
                                // CLEAR_TASK, which needs NEW_TASK, removes the existing task so
                                // the app restarts from its launcher activity.
                                setFlags(
                                    android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                                        android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                )
                            }
                        context.startActivity(intent)
                        (context as? android.app.Activity)?.finish()
                        // Stops only the session loop; the network loop runs until the scope is
                        // cancelled.
                        return@launch
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and the check repeats after the next delay.
                e.printStackTrace()
            }
            delay(30_000)
        }
    }
}
