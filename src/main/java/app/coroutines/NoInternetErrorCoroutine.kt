/*
 * Shows the localized no-internet message and raises the flag that hideNoInternetCoroutine clears.
 */
package app.coroutines

import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.SplashActivity

internal suspend fun SplashActivity.noInternetErrorCoroutine() {
    val message = getString(R.string.error_no_internet)
    statusMessage.value = message
    isImporting.value = true
}
