/*
 * Runs the splash start-up sequence, reporting progress through setProgress at 0.1, 0.2 and 0.4.
 * It stores default API addresses when none are saved, checks internet access, validates the
 * system time and asks the server whether an update is needed. It then hands off to
 * proceedToLogicalChecksCoroutine on the IO dispatcher. Two stages can stop the sequence early. A
 * wrong clock opens WrongTimeActivity unless the skip flag is set. A required or recommended
 * update is published to errorMessage and isChecking instead of continuing.
 */
package app.coroutines

import android.content.Context
import android.content.Intent
import android.util.Log
import com.selnetia.core_data.api.internal.login.AppVersionCheckRequest
import com.selnetia.core_data.api.internal.login.AppVersionInfo
import com.selnetia.core_data.api.internal.login.DeviceVersionInfo
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.preferences.ApiAddressStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.core_data.util.SystemTimeUtils
import com.selnetia.smartifyiptvplayer.SplashActivity
import com.selnetia.smartifyiptvplayer.presentation.wrongtime.WrongTimeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SplashActivity.startInitializationCoroutine() {
    Log.d(logTag, "Initialization: Phase 1 - Setting up APIs and Prefs")
    val apiAddressStore = ApiAddressStore(this)
    val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    // Read once, before the time check; when true, an Incorrect result no longer blocks start-up.
    val skipTimeValidation = prefs.getBoolean("is_time_skipped", false)

    // Defaults are written only when nothing is stored, so addresses that are already saved
    // survive restarts.
    if (apiAddressStore.getPrimaryApi() == null) {
        Log.d(logTag, "Setting default primary API address")
        apiAddressStore.savePrimaryApi("https://ver2.api.example/")
    }
    if (apiAddressStore.getSecondaryApi() == null) {
        Log.d(logTag, "Setting default secondary API address")
        apiAddressStore.saveSecondaryApi("http://ver2.api.example/")
    }

    setProgress(0.1f)
    checkInternetAccess()

    Log.d(logTag, "Initialization: Phase 2 - Checking System Time")
    setProgress(0.2f)
    val timeCheckResult = SystemTimeUtils.checkSystemTimeDifference(this@startInitializationCoroutine)
    Log.d(logTag, "Time check result: $timeCheckResult")
    
    // A result other than Incorrect or Correct falls through without touching the skip flag.
    if (timeCheckResult == SystemTimeUtils.SystemTimeCheckResult.Incorrect) {
        if (!skipTimeValidation) {
            Log.w(logTag, "System time is incorrect. Navigating to WrongTimeActivity")
            startActivity(Intent(this, WrongTimeActivity::class.java))
            finish()
            return
        }
    } else if (timeCheckResult == SystemTimeUtils.SystemTimeCheckResult.Correct) {
        // A correct clock resets the skip flag, so a later wrong clock is blocked again.
        prefs.edit().putBoolean("is_time_skipped", false).apply()
    }

    setProgress(0.4f)
    checkInternetAccess()

    Log.d(logTag, "Initialization: Phase 3 - Checking App Version/Update")
    try {
        val deviceInfoProvider = DeviceInfoProvider(this@startInitializationCoroutine)
        val info = deviceInfoProvider.getDeviceInfo()

        
        val apiService = LoginApiProvider.provide(this@startInitializationCoroutine)
        // With no API service the version check is skipped and start-up continues.
        if (apiService != null) {
             val versionCheckRequest = AppVersionCheckRequest(
                DeviceVersionInfo(info.deviceType),
                AppVersionInfo(
                    if (deviceInfoProvider.isTv()) "android_tv" else "android",
                    info.appVersionName,
                    info.appVersionCode
                )
            )

            val response = apiService.checkAppVersion(versionCheckRequest)
            val update = response.update
            if (update != null && (update.required || update.recommended)) {
                 Log.d(logTag, "Update found: Required=${update.required}, Recommended=${update.recommended}")
                 errorMessage.value = update
                 isChecking.value = true
                 // Stops here without the logical checks; updateDialogDismissAction resumes
                 // start-up when a recommended update is dismissed.
                 return
            }
            Log.d(logTag, "App is up to date")
        }
    } catch (e: Exception) {
        // Any exception in the version check is logged and swallowed, so start-up still proceeds.
        Log.e(logTag, "Update check failed", e)
    }

    Log.d(logTag, "Proceeding to logical checks...")
    withContext(Dispatchers.IO) {
        proceedToLogicalChecksCoroutine()
    }
}
