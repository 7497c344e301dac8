/*
 * Clears the splash screen's isImporting flag, undoing what noInternetErrorCoroutine sets.
 */
package app.coroutines

import com.selnetia.smartifyiptvplayer.SplashActivity

internal suspend fun SplashActivity.hideNoInternetCoroutine() {
    isImporting.value = false
}
