/*
 * Checks the session every 30 seconds until the scope is cancelled, skipping the check while the
 * loading state is true. When the repository reports the session invalid, it starts the package's
 * launcher activity as a new task that clears the old one, finishes the context if it is an
 * Activity, and stops looping.
 */
package app.tv.movies

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SessionCheckLoop(
    val appContext: Context,
    val isLoadingState: MutableState<Boolean>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val sessionRepository = SessionRepository(appContext)
        while (coroutineScope.isActive) {
            try {
                if (!isLoadingState.value) {
                    val result = sessionRepository.checkSession()
                    if (result is SessionRepository.SessionResult.Invalid) {
                        // Restart the app from its launcher entry and close this screen
                        val intent =
                            appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
                        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        appContext.startActivity(intent)
                        (appContext as? Activity)?.finish()
                        // Leaving the loop here means no further checks run after the relaunch.
                        break
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the check or the relaunch are printed, and the loop goes on
                // after the usual wait.
                e.printStackTrace()
            }
            delay(30 * 1000L)
        }
    }
}
