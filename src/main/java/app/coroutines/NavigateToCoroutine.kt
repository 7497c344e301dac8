/*
 * Replaces the splash screen with the target activity, started as the root of a fresh task with no
 * visible transition.
 */
package app.coroutines

import android.content.Intent
import android.util.Log
import com.selnetia.smartifyiptvplayer.SplashActivity

internal suspend fun SplashActivity.navigateToCoroutine(target: Class<*>) {
    Log.d(logTag, "Navigating to ${target.simpleName}")
    val intent = android.content.Intent(this@navigateToCoroutine, target)
    // NEW_TASK with CLEAR_TASK removes the existing activities, so Back from the target cannot
    // return to the splash.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
    startActivity(intent)
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
    finish()
    // Suppressed a second time after finish() so the exit animation is skipped as well.
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
}
