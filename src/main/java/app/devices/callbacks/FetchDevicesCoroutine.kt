/*
 * Loads the logged-in user's device list and feeds the result into the activity's state. It
 * gathers the email and login token, a stored refresh token, an API token and this device's
 * identifier, then sends them to the login API. The response goes to FetchDevicesResponseHandler
 * on the main dispatcher, and any exception goes to FetchDevicesErrorHandler. HideLoadingCoroutine
 * clears the refreshing flag at the end in every case.
 */
package app.devices.callbacks

import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceListRequest
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchDevicesCoroutine (
  val activity: DevicesActivity
)
{
    private val dispatcher = Dispatchers.Main

    suspend fun run() {
        // This is set before the try, so the finally block that clears it pairs with every call.
        activity.isRefreshing.value = true
        try {
            val userData = UserDao(activity).getLoggedInUser()
            val email = userData?.email
            val loginToken = userData?.loginToken
            val refreshToken = SmartifyKeyStore(activity).refreshToken
            val apiToken = TokenStore(activity).getApiToken()
            val deviceId = DeviceInfoProvider(activity).getDeviceInfo().deviceIdentifier

            val loginApi = LoginApiProvider.provide(activity)

            // If any value is missing, no request is made and no error is shown; only the finally
            // block runs, ending the refresh.
            if (email != null && refreshToken != null && loginToken != null && apiToken != null && loginApi != null) {
                val request = DeviceListRequest(
                    email,
                    refreshToken,
                    loginToken,
                    deviceId
                )

                // The API token is formatted into the bearer_prefix string resource to build the
                // authorization argument.
                val response = loginApi.getDeviceList(activity.getString(R.string.bearer_prefix, apiToken), request)

                withContext(dispatcher) {
                    FetchDevicesResponseHandler(response, activity).invoke()
                }
            }
        } catch (e: Exception) {
            withContext(dispatcher) {
                FetchDevicesErrorHandler(activity).invoke()
            }
        } finally {
            withContext(dispatcher) {
                HideLoadingCoroutine(activity).invoke()
            }
        }
    }
}
