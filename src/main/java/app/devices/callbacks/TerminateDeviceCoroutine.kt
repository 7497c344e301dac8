/*
 * Removes one device from the logged-in account by sending a remove-device request built from the
 * stored email, stored password and API token, this device's identifier and the target device's
 * token. All reads and the network call run in the calling coroutine, and every UI change is
 * switched to the main thread. When the server answers 200 for the current device, the session is
 * signed out and the app restarts at the welcome screen. Otherwise a success or error status is
 * shown, and a success also reloads the device list. The activity's busy flag is cleared last,
 * whatever the outcome.
 */
package app.devices.callbacks

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.selnetia.core_data.api.internal.authentication.TokenStore
import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.core_data.api.internal.login.LoginApiProvider
import com.selnetia.core_data.api.internal.login.RemoveDeviceRequest
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.preferences.SmartifyKeyStore
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.core_data.util.DeviceInfoProvider
import com.selnetia.smartifyiptvplayer.R
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity
import com.selnetia.smartifyiptvplayer.presentation.welcome.WelcomeActivity
import app.ui.components.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance handles the removal of the given device, started by calling invoke, and reports
 * back through the given activity.
 */
class TerminateDeviceCoroutine(
    private val activity: DevicesActivity,
    private val device: DeviceManageItem
) {
    suspend operator fun invoke() {
        try {
            val userEmail = UserDao(activity).getLoggedInUser()?.email
            val userPass = SmartifyKeyStore(activity).getUserPassword()
            val apiToken = TokenStore(activity).getApiToken()
            // Both devices are sent: this device's identifier says which device makes the request,
            // and the target token says which one to remove.
            val currentDeviceId = DeviceInfoProvider(activity).getDeviceInfo().deviceIdentifier
            val api = LoginApiProvider.provide(activity)

            val targetDeviceToken = device.deviceToken
            if (userEmail == null || userPass == null || apiToken == null || api == null || targetDeviceToken == null) {
                // Only a missing stored password is reported; other missing inputs end silently
                if (userPass == null) {
                    withContext(Dispatchers.Main) {
                        val relogMsg = activity.getString(R.string.auth_error_relogin)
                        activity.showStatus(relogMsg, MessageType.ERROR)
                    }
                }
                return
            }

            val request = RemoveDeviceRequest(
                userEmail,
                userPass,
                currentDeviceId,
                targetDeviceToken
            )

            // The bearer_prefix string resource is formatted with the token to build the
            // authorization value.
            val bearerToken = activity.getString(R.string.bearer_prefix, apiToken)
            val response = api.removeDevice(bearerToken, request)

            // This check comes before the general 200 branch, so removing this device signs out
            // instead of showing a success message on a screen that is about to close.
            if (response.code == 200 && device.isCurrent) {
                val sessionRepository = SessionRepository(activity.applicationContext)
                sessionRepository.signOut(false, false)

                withContext(Dispatchers.Main) {
                    val loginIntent = Intent(activity, WelcomeActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK drops this activity and its whole
                        // task, so Back cannot return to signed-in screens.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    activity.startActivity(loginIntent)
                    activity.finish()
                }
                return
            }

            withContext(Dispatchers.Main) {
                if (response.code == 200) {
                    val successMsg = activity.getString(R.string.device_terminated_success)
                    activity.showStatus(successMsg, MessageType.SUCCESS)
                    // The refresh runs in the activity's lifecycleScope, so it continues after
                    // invoke returns and is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        FetchDevicesCoroutine(activity).run()
                    }
                } else {
                    // For a non-200 response, the server's message is shown unchanged.
                    activity.showStatus(response.message, MessageType.ERROR)
                }
            }
        } catch (e: Exception) {
            // Any exception from the stored-data reads, the request or the sign-out ends here and
            // shows one generic error.
            withContext(Dispatchers.Main) {
                val errorMsg = activity.getString(R.string.error_terminate_device)
                activity.showStatus(errorMsg, MessageType.ERROR)
            }
        } finally {
            // NonCancellable lets this reset run even when the coroutine was cancelled, so the
            // screen is not left busy.
            withContext(NonCancellable + Dispatchers.Main) {
                activity.isBusy.value = false
            }
        }
    }
}
