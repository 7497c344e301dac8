/*
 * Fetches the active and maximum device counts for the logged-in user and writes them into the
 * settings UI state. It reads the user from the DAO, the refresh token from the key store, the
 * device identifier from the device info provider and the API client from its provider. The
 * loading flag is raised first and cleared in the finally block, so it is reset after success,
 * failure or an exception.
 */
package app.settings

import android.util.Log
import com.selnetia.core_data.api.internal.login.DeviceCountInnerRequest
import com.selnetia.core_data.api.internal.login.DeviceCountRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.fetchDeviceCounts() {
    val context = appContext
    
    mutableUiState.update { it.copy(isLoadingDeviceCount = true) }

    try {
        val user = userDao.getLoggedInUser()
        val keyStore = SmartifyKeyStore(context)
        val refreshToken = keyStore.getRefreshToken()
        val deviceInfo = DeviceInfoProvider(context).getDeviceInfo()
        val api = LoginApiProvider.provide(context)

        // If the user, the refresh token or the API client is missing, no request is sent and the
        // counts keep their previous values.
        if (user != null && refreshToken != null && api != null) {
            val request = DeviceCountRequest(
                sessionLogin = DeviceCountInnerRequest(
                    emailAddress = user.email,
                    refreshTokenHash = refreshToken,
                    deviceToken = user.loginToken ?: "",
                    deviceIdentifier = deviceInfo.deviceIdentifier
                )
            )
            val response = api.getDeviceCounts(request)
            // The counts change only on a 200 code; any other code leaves the state as it was and
            // logs nothing.
            if (response.code == 200) {
                mutableUiState.update {
                    it.copy(
                        activeDeviceCount = response.activeDeviceCount,
                        maxAllowedDevices = response.maxAllowedDevices
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions are logged and swallowed, so the caller never sees a failure.
        Log.e("SettingsViewModel", "Failed to fetch device counts", e)
    } finally {
        mutableUiState.update { it.copy(isLoadingDeviceCount = false) }
    }
}
