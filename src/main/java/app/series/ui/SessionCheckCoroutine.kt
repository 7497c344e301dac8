/*
 * Polls the session every 30 seconds while the scope is active and, once it is reported invalid,
 * relaunches the app's launch activity in a cleared task.
 */
package app.series.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun sessionCheckCoroutine(
    scope: CoroutineScope,
    context: Context,
    playingState: MutableState<Boolean>
) {
    val sessionRepository = SessionRepository(context)
    while (scope.isActive) {
        try {
            // No check runs while playingState is true, so this loop never restarts the app
            // mid-playback.
            if (!playingState.value) {
                val result = sessionRepository.checkSession()
                if (result is SessionRepository.SessionResult.Invalid) {
                    val packageName = context.packageName
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                    // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK drops the
                    // existing back stack.
                    launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(launchIntent)
                    (context as? Activity)?.finish()
                    break
                }
            }
        } catch (e: Exception) {
            // A failed check is logged and polling continues after the usual delay.
            e.printStackTrace()
        }
        delay(30_000)
    }
}
