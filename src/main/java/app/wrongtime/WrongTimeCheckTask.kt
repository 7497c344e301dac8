/*
 * Waits until the system clock check reports Correct, checking every ten seconds and suspending
 * between checks. It then clears the is_time_skipped preference and restarts the app at the splash
 * screen in a fresh task. If the calling coroutine is cancelled, the wait ends at the delay.
 */
package app.wrongtime

import android.content.Context
import android.content.Intent
import com.selnetia.core_data.util.SystemTimeUtils
import com.selnetia.smartifyiptvplayer.SplashActivity
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity
import kotlinx.coroutines.delay

class WrongTimeCheckTask(private val activity: WrongTimeActivity) {

    suspend fun startCheckingTime() {
        // Re-check every 10 seconds until the system time is correct
        while (true) {
            val result = SystemTimeUtils.checkSystemTimeDifference(activity)
            if (result == SystemTimeUtils.SystemTimeCheckResult.Correct) {
                break
            }
            delay(10000L)
        }

        val sharedPreferences = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Resets the skip flag so later launches run the time check again.
        sharedPreferences.edit().putBoolean("is_time_skipped", false).apply()

        val intent = Intent(activity, SplashActivity::class.java).apply {
            // Clearing the task removes the wrong-time screen from the back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        activity.startActivity(intent)
        activity.finish()
    }
}
