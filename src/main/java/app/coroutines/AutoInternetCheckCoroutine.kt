/*
 * Polls connectivity every two seconds inside the given coroutine scope and, once the network is
 * back, leaves the no-internet screen. If that screen was opened from MainActivity, it returns to
 * MainActivity with clear-top and single-top flags, so an existing instance is reused and the
 * screens above it are dropped. Otherwise it just finishes.
 */
package app.coroutines

import android.content.Intent
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.MainActivity
import com.selnetia.smartifyiptvplayer.NoInternetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AutoInternetCheckCoroutine(private val activity: NoInternetActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Cancellation returns before any navigation, so a scope cancelled while offline
            // leaves the activity open.
            if (!scope.isActive) {
                return
            }
            if (NetworkUtils.isInternetAvailable()) {
                break
            }
            delay(2000L)
        }
        val noInternetActivity = activity
        if (noInternetActivity.fromActivity == "MainActivity") {
            val intent = Intent(noInternetActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            noInternetActivity.startActivity(intent)
            noInternetActivity.finish()
        } else {
            noInternetActivity.finish()
        }
    }
}
